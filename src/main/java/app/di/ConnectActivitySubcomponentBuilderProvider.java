package app.di;

public final class ConnectActivitySubcomponentBuilderProvider extends ComponentProvider4 {
  public ConnectActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    super(component);
  }
}
