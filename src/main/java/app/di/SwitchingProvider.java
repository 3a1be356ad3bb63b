/*
 * Picks what to build from an id set at construction. Ids 0 to 2 give a Room AppDatabase, a
 * StorageHelper or the default SharedPreferences, each built from the Context that delegate
 * yields. Id 3 gives a LocalStorage that combines delegate's RxPreferences with the
 * SharedPreferences from source. Every get builds a new object.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.room.Room;

import com.network.vpn.data.db.AppDatabase;

import helper.StorageHelper;

import inject.InstanceProvider;
import javax.inject.Provider;

import preferences.RxPreferences;

import storage.LocalStorage;

public final class SwitchingProvider implements InstanceProvider {
  public final int id;
  public final InstanceProvider delegate;
  // The app module for ids 0 to 2, the shared preferences provider otherwise
  public final Object source;

  public SwitchingProvider(AppModule module, InstanceProvider delegate, int id) {
    this.id = id;
    this.source = module;
    this.delegate = delegate;
  }

  @Override
  public Object get() {
    switch (id) {
      case 0:
        {
          Context context = (Context) delegate.get();
          // The database file is named App_database. allowMainThreadQueries lets DAO calls run on
          // the UI thread without Room's main-thread check throwing.
          return Room.databaseBuilder(context, AppDatabase.class, "App_database")
              .allowMainThreadQueries().build();
        }
      case 1:
        {
          Context context = (Context) delegate.get();
          return new StorageHelper(context);
        }
      case 2:
        {
          Context context = (Context) delegate.get();
          return PreferenceManager.getDefaultSharedPreferences(context);
        }
      default:
        {
          InstanceProvider preferencesProvider = (InstanceProvider) source;
          // Here delegate must yield RxPreferences and source must be a provider of
          // SharedPreferences. If the three-argument constructor is given an id of 3 or more,
          // source holds the module, and this cast then requires the module to be an
          // InstanceProvider.
          return new LocalStorage((RxPreferences) delegate.get(), (SharedPreferences) preferencesProvider.get());
        }
    }
  }

  public SwitchingProvider(AppModule module, Provider delegate, int id) {
    this(module, (InstanceProvider) delegate, id);
  }

  public SwitchingProvider(Provider delegate, Provider preferencesProvider) {
    this((InstanceProvider) delegate, (InstanceProvider) preferencesProvider);
  }

  public SwitchingProvider(InstanceProvider delegate, InstanceProvider preferencesProvider) {
    // Fixes id at 3, so get always takes the LocalStorage branch.
    this.id = 3;
    this.delegate = delegate;
    this.source = preferencesProvider;
  }
}
