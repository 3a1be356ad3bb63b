// Adapter: dagger-android's AndroidInjector.Builder (seedInstance, build) for the PhoneStateListener subcomponent.
package subcomponent;

public abstract class PhoneStateListenerSubcomponentBase extends dagger.android.AndroidInjector.Builder<Object> {
}
