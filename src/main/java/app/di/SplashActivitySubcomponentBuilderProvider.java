package app.di;

public final class SplashActivitySubcomponentBuilderProvider extends ComponentProvider2 {
  public SplashActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    super(component);
  }
}
