package com.uber.autodispose.android.lifecycle;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;
import com.uber.autodispose.lifecycle.LifecycleEndedException;

import io.reactivex.CompletableSource;

/** Adapter: the obfuscated name of AndroidLifecycleScopeProvider; c_4 is its default event mapping. */
public final class a_2 implements ScopeProvider {
    public static final CorrespondingEventsFunction<Lifecycle.Event> c_4 = event -> {
        switch (event) {
            case ON_CREATE: return Lifecycle.Event.ON_DESTROY;
            case ON_START: return Lifecycle.Event.ON_STOP;
            case ON_RESUME: return Lifecycle.Event.ON_PAUSE;
            case ON_PAUSE: return Lifecycle.Event.ON_STOP;
            default: throw new LifecycleEndedException("Lifecycle has ended! Last event was " + event);
        }
    };

    private final AndroidLifecycleScopeProvider provider;

    public a_2(Lifecycle lifecycle, CorrespondingEventsFunction<Lifecycle.Event> events) {
        this.provider = AndroidLifecycleScopeProvider.from(lifecycle, events);
    }

    @Override
    public CompletableSource requestScope() { return provider.requestScope(); }
}
