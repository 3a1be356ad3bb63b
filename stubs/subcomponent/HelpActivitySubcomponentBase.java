// Adapter: dagger-android's AndroidInjector.Builder (seedInstance, build) for the HelpActivity subcomponent.
package subcomponent;

public abstract class HelpActivitySubcomponentBase extends dagger.android.AndroidInjector.Builder<Object> {
}
