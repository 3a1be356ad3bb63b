// Adapter: dagger-android's AndroidInjector.Builder (seedInstance, build) for the CallService subcomponent.
package subcomponent;

public abstract class CallServiceSubcomponentBase extends dagger.android.AndroidInjector.Builder<Object> {
}
