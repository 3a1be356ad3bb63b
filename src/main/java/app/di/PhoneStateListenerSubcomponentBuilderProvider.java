/*
 * Each get call constructs a new PhoneStateListenerSubcomponentBuilder tied to the held component,
 * passing null, so callers never share a builder.
 */
package app.di;

import inject.InstanceProvider;

public final class PhoneStateListenerSubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public PhoneStateListenerSubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new PhoneStateListenerSubcomponentBuilder(null);
  }
}
