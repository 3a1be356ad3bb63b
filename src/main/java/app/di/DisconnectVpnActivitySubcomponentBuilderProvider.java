package app.di;

import inject.InstanceProvider;

public class ComponentProvider6 implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ComponentProvider6(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new DisconnectVpnActivitySubcomponentBuilder(null);
  }
}
