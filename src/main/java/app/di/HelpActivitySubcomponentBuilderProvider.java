package app.di;

import inject.InstanceProvider;

public class ComponentProvider5 implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ComponentProvider5(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new HelpActivitySubcomponentBuilder(null);
  }
}
