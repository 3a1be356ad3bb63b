// Adapter: dagger-android's AndroidInjector.Builder (seedInstance, build) for the SplashActivity2 subcomponent.
package subcomponent;

public abstract class SplashActivity2SubcomponentBase extends dagger.android.AndroidInjector.Builder<Object> {
}
