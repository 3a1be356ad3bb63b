package app.di;

import inject.InstanceProvider;

public class ComponentProvider9 implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ComponentProvider9(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new OpenVpnServiceSubcomponentBuilder(null);
  }
}
