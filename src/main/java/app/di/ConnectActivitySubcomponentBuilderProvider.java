/*
 * Each get call returns a new ConnectActivitySubcomponentBuilder created on the held component
 * with a null argument, never a cached one.
 */
package app.di;

import inject.InstanceProvider;

public final class ConnectActivitySubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ConnectActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new ConnectActivitySubcomponentBuilder(null);
  }
}
