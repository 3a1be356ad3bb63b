// Adapter: dagger-android's AndroidInjector.Builder (seedInstance, build) for the OpenVpnService subcomponent.
package subcomponent;

public abstract class OpenVpnServiceSubcomponentBase extends dagger.android.AndroidInjector.Builder<Object> {
}
