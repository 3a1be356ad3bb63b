/*
 * Each get call returns a new SplashActivitySubcomponentBuilder created on the held component with
 * a null argument, never a cached one.
 */
package app.di;

import inject.InstanceProvider;

public final class SplashActivitySubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public SplashActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new SplashActivitySubcomponentBuilder(null);
  }
}
