package app.di;

public final class MainActivitySubcomponentBuilderProvider extends ComponentProvider1 {
  public MainActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    super(component);
  }
}
