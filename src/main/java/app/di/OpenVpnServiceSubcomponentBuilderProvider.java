/*
 * Every get builds a fresh OpenVpnServiceSubcomponentBuilder as an inner instance of the stored
 * component, with null as its argument.
 */
package app.di;

import inject.InstanceProvider;

public final class OpenVpnServiceSubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public OpenVpnServiceSubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new OpenVpnServiceSubcomponentBuilder(null);
  }
}
