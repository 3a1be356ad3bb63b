package app.di;

public final class HelpActivitySubcomponentBuilderProvider extends ComponentProvider5 {
  public HelpActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    super(component);
  }
}
