package app.di;

import inject.InstanceProvider;

public class ComponentProvider1 implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ComponentProvider1(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new MainActivitySubcomponentBuilder(null);
  }
}
