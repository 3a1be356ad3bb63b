package app.di;

public final class DisconnectVpnActivitySubcomponentBuilderProvider extends ComponentProvider6 {
  public DisconnectVpnActivitySubcomponentBuilderProvider(GeneratedAppComponent component) {
    super(component);
  }
}
