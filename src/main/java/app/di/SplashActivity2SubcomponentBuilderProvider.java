package app.di;

import inject.InstanceProvider;

public class ComponentProvider3 implements InstanceProvider {
  public final GeneratedAppComponent component;

  public ComponentProvider3(GeneratedAppComponent component) {
    this.component = component;
  }

  @Override
  public Object get() {
    return component.new SplashActivity2SubcomponentBuilder(null);
  }
}
