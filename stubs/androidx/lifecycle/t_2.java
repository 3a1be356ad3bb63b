// Adapter for dagger.internal.MapBuilder (its map is private): the injector-factory map of dagger-android.
package androidx.lifecycle;

import dagger.android.AndroidInjector;
import dagger.internal.DaggerCollections;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.inject.Provider;

public final class t_2 {
  public final LinkedHashMap<Object, Object> a;

  public t_2(int size) {
    a = DaggerCollections.newLinkedHashMapWithExpectedSize(size);
  }

  @SuppressWarnings({"unchecked", "rawtypes"})
  public Map<Class<?>, Provider<AndroidInjector.Factory<?>>> a() {
    return a.isEmpty() ? Collections.emptyMap() : (Map) Collections.unmodifiableMap(a);
  }
}
