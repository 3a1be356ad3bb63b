package app.di;

public final class SplashActivity2SubcomponentBuilderProvider extends ComponentProvider3 {
  public SplashActivity2SubcomponentBuilderProvider(GeneratedAppComponent component) {
    super(component);
  }
}
