package app.di;

public final class CallServiceSubcomponentBuilderProvider extends ComponentProvider10 {
  public CallServiceSubcomponentBuilderProvider(GeneratedAppComponent component) {
    super(component);
  }
}
