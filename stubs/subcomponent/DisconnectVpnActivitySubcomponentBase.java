// Adapter: dagger-android's AndroidInjector.Builder (seedInstance, build) for the DisconnectVpnActivity subcomponent.
package subcomponent;

public abstract class DisconnectVpnActivitySubcomponentBase extends dagger.android.AndroidInjector.Builder<Object> {
}
