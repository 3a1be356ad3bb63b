/*
 * Each get call returns a new MainActivitySubcomponentBuilder created on the held component with a
 * null argument, never a cached one.
 */
package app.di;

import inject.InstanceProvider;

public final class MainActivitySubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public MainActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new MainActivitySubcomponentBuilder(null);
  }
}
