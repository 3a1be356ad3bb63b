package app.di;

import inject.InstanceProvider;

public class ComponentProvider7 implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ComponentProvider7(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new AfterCallActivitySubcomponentBuilder(null);
  }
}
