/*
 * Every get builds a fresh HelpActivitySubcomponentBuilder as an inner instance of the stored
 * component, with null as its argument.
 */
package app.di;

import inject.InstanceProvider;

public final class HelpActivitySubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public HelpActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new HelpActivitySubcomponentBuilder(null);
  }
}
