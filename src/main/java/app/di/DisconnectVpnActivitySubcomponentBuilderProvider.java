/*
 * Each get call constructs a new DisconnectVpnActivitySubcomponentBuilder tied to the held
 * component, passing null, so callers never share a builder.
 */
package app.di;

import inject.InstanceProvider;

public final class DisconnectVpnActivitySubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public DisconnectVpnActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new DisconnectVpnActivitySubcomponentBuilder(null);
  }
}
