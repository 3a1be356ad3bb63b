/*
 * Every get builds a fresh SplashActivity2SubcomponentBuilder as an inner instance of the stored
 * component, with null as its argument.
 */
package app.di;

import inject.InstanceProvider;

public final class SplashActivity2SubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public SplashActivity2SubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new SplashActivity2SubcomponentBuilder(null);
  }
}
