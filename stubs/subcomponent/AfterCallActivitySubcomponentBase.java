// Adapter: dagger-android's AndroidInjector.Builder (seedInstance, build) for the AfterCallActivity subcomponent.
package subcomponent;

public abstract class AfterCallActivitySubcomponentBase extends dagger.android.AndroidInjector.Builder<Object> {
}
