package app.di;

import inject.InstanceProvider;

public class ComponentProvider4 implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ComponentProvider4(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ConnectActivitySubcomponentBuilder(null);
  }
}
