package app.di;

import inject.InstanceProvider;

public class ComponentProvider10 implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ComponentProvider10(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new CallServiceSubcomponentBuilder(null);
  }
}
