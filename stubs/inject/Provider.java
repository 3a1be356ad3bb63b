// Adapter: dagger's provider type under its shrunk name; it is javax.inject.Provider.
package inject;

public interface Provider<T> extends javax.inject.Provider<T> {
}
