// Adapter: dagger-android's AndroidInjector.Builder (seedInstance, build) for the ConnectActivity subcomponent.
package subcomponent;

public abstract class ConnectActivitySubcomponentBase extends dagger.android.AndroidInjector.Builder<Object> {
}
