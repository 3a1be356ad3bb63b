// Adapter for dagger.internal.DoubleCheck (its constructor is private): memoises through it.
package scope;

import inject.InstanceProvider;
import javax.inject.Provider;

public final class DoubleCheck<T> implements InstanceProvider<T> {
  private final Provider<T> delegate;

  public DoubleCheck(Provider<T> provider) {
    this.delegate = dagger.internal.DoubleCheck.provider(provider);
  }

  @Override
  public T get() {
    return delegate.get();
  }
}
