package app.di;

public final class OpenVpnServiceSubcomponentBuilderProvider extends ComponentProvider9 {
  public OpenVpnServiceSubcomponentBuilderProvider(GeneratedAppComponent component) {
    super(component);
  }
}
