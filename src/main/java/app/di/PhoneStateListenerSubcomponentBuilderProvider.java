package app.di;

import inject.InstanceProvider;

public class ComponentProvider8 implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ComponentProvider8(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new PhoneStateListenerSubcomponentBuilder(null);
  }
}
