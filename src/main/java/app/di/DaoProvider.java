/*
 * Builds one of three objects on each call, chosen by the id fixed at construction, and always
 * from the single delegate's output. Id 0 gives an Intent for MainActivity from a Context. Id 1
 * gives an RxPreferences from SharedPreferences. Any other id gives the VpnServerDao of an
 * AppDatabase. The delegate must yield the type its id expects, or the cast throws
 * ClassCastException.
 */
package app.di;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.network.vpn.data.db.AppDatabase;
import com.network.vpn.feature.main.MainActivity;

import app.vpn.VpnServerDao;

import inject.InstanceProvider;
import javax.inject.Provider;

import java.util.Objects;

import preferences.RxPreferences;

public final class DaoProvider implements InstanceProvider {
  public final int id;
  public final AppModule module;
  public final InstanceProvider delegate;

  public DaoProvider(AppModule module, InstanceProvider delegate, int id) {
    this.id = id;
    this.module = module;
    this.delegate = delegate;
  }

  public DaoProvider(AppModule module, Provider delegate, int id) {
    // Takes a javax Provider but casts it, so the argument must also implement InstanceProvider.
    this(module, (InstanceProvider) delegate, id);
  }

  @Override
  public Object get() {
    switch (id) {
      case 0:
        {
          Context context = (Context) delegate.get();
          return new Intent(context, MainActivity.class);
        }
      case 1:
        {
          SharedPreferences preferences = (SharedPreferences) delegate.get();
          return new RxPreferences(preferences);
        }
      default:
        {
          AppDatabase database = (AppDatabase) delegate.get();
          VpnServerDao dao = database.vpnServerDao();
          Objects.requireNonNull(dao, "Cannot return null from a non-@Nullable @Provides method");
          return dao;
        }
    }
  }
}
