// Adapter: the provider type the app's factories implement; a javax.inject.Provider.
package inject;

public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
