/*
 * Produces one of two context-related objects chosen by id. Id 0 casts source to AppModule and
 * returns its application. Any other id treats source as a provider, casts its result to Context
 * and wraps it in a new ContextHelper.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import inject.InstanceProvider;

import java.util.Objects;

import util.ContextHelper;

public final class ContextProvider implements InstanceProvider {
  public final int id;
  // The app module for id 0, the context provider otherwise
  public final Object source;

  public ContextProvider(Object source, int id) {
    this.id = id;
    this.source = source;
  }

  @Override
  public Object get() {
    switch (id) {
      case 0:
        {
          Application application = ((AppModule) source).application;
          // A null application throws NullPointerException here instead of reaching the caller.
          Objects.requireNonNull(application, "Cannot return null from a non-@Nullable @Provides method");
          return application;
        }
      default:
        {
          InstanceProvider contextProvider = (InstanceProvider) source;
          return new ContextHelper((Context) contextProvider.get());
        }
    }
  }
}
