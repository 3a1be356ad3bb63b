// Adapter: dagger-android's AndroidInjector.Builder (seedInstance, build) for the SplashActivity subcomponent.
package subcomponent;

public abstract class SplashActivitySubcomponentBase extends dagger.android.AndroidInjector.Builder<Object> {
}
