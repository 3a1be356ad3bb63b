package app.di;

public final class AfterCallActivitySubcomponentBuilderProvider extends ComponentProvider7 {
  public AfterCallActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    super(component);
  }
}
