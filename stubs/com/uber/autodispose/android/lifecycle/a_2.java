package com.uber.autodispose.android.lifecycle;

import androidx.lifecycle.Lifecycle;

import com.uber.autodispose.ScopeProvider;
import com.uber.autodispose.lifecycle.CorrespondingEventsFunction;

import io.reactivex.CompletableSource;

/** Adapter: the obfuscated name of AndroidLifecycleScopeProvider. */
public final class a_2 implements ScopeProvider {
    private final AndroidLifecycleScopeProvider provider;

    public a_2(Lifecycle lifecycle, CorrespondingEventsFunction<Lifecycle.Event> events) {
        this.provider = AndroidLifecycleScopeProvider.from(lifecycle, events);
    }

    @Override
    public CompletableSource requestScope() { return provider.requestScope(); }
}
