// Adapter: the subcomponents' injector type; it is dagger.android.AndroidInjector.
package injection;

public interface AndroidInjector extends dagger.android.AndroidInjector<Object> {
}
