/*
 * Every get builds a fresh CallServiceSubcomponentBuilder as an inner instance of the stored
 * component, with null as its argument.
 */
package app.di;

import inject.InstanceProvider;

public final class CallServiceSubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public CallServiceSubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new CallServiceSubcomponentBuilder(null);
  }
}
