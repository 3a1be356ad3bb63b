// Adapter: shrunk name of androidx.lifecycle.LifecycleObserver.
package androidx.lifecycle;

public interface n_2 extends LifecycleObserver {
}
