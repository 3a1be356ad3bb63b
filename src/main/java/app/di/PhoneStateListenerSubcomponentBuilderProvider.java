package app.di;

public final class PhoneStateListenerSubcomponentBuilderProvider extends ComponentProvider8 {
  public PhoneStateListenerSubcomponentBuilderProvider(GeneratedAppComponent component) {
    super(component);
  }
}
