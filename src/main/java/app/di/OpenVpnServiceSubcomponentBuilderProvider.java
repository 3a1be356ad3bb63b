package app.di;

import inject.InstanceProvider;

public class OpenVpnServiceSubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public OpenVpnServiceSubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new OpenVpnServiceSubcomponentBuilder(null);
  }
}
