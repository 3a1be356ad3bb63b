/*
 * Each get call creates a new AfterCallActivitySubcomponentBuilder inner instance of the held
 * component, passing null, so no builder is reused.
 */
package app.di;

import inject.InstanceProvider;

public final class AfterCallActivitySubcomponentBuilderProvider implements InstanceProvider {
  public final GeneratedAppComponent component;

  public AfterCallActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new AfterCallActivitySubcomponentBuilder(null);
  }
}
