/*
 * Implements an InstanceProvider whose constructor decides what get() builds. Each get() pulls a
 * context from contextProvider and builds a new object; nothing is kept between calls.
 */
package vpn;

import android.content.Context;

import app.di.AppModule;

import com.financialcompany.vpn.R;
import com.network.vpn.feature.main.MainActivity;
import com.network.vpn.receiver.ReconnectReceiver;

import inject.InstanceProvider;
import javax.inject.Provider;

import notification.VpnNotifier;

import preferences.PreferencesRepository;

/**
 * Built with the preferences repository it yields the VpnStateStore; built with the app module it
 * yields the app's Notifier.
 */
public final class VpnRepositoryProvider implements InstanceProvider {
  public final Object source;
  public final Provider contextProvider;

  public VpnRepositoryProvider(Provider preferencesRepositoryProvider, Provider contextProvider) {
    this.source = preferencesRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  public VpnRepositoryProvider(AppModule module, Provider contextProvider) {
    this.source = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    Context context = (Context) contextProvider.get();
    // Anything that is not an AppModule is taken to be the preferences Provider, matching the two
    // constructors.
    if (source instanceof AppModule) {
      // The notifier receives the main screen class, the reconnect receiver class and the small
      // icon resource.
      return new VpnNotifier(context, MainActivity.class, ReconnectReceiver.class, R.drawable.ic_notification);
    }
    return new VpnStateStore((PreferencesRepository) ((Provider) source).get(), context);
  }
}
