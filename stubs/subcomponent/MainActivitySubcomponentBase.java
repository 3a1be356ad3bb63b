// Adapter: dagger-android's AndroidInjector.Builder (seedInstance, build) for the MainActivity subcomponent.
package subcomponent;

public abstract class MainActivitySubcomponentBase extends dagger.android.AndroidInjector.Builder<Object> {
}
