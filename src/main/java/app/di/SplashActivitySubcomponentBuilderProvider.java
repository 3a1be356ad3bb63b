package app.di;

import inject.InstanceProvider;

public class ComponentProvider2 implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ComponentProvider2(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new SplashActivitySubcomponentBuilder(null);
  }
}
