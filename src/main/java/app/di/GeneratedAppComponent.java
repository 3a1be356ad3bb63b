/*
 * Builds the app's dependency graph and injects fields into each screen, the two services and the
 * phone state listener. The constructor creates every long-lived binding once, in dependency
 * order, and stores it in a field. The static factories and getSettingsStore build new objects
 * from those fields on each call. Each injection target has a builder and impl pair. The builder's
 * seedInstance stores the target, build throws until that has happened, and the impl's inject
 * casts the object and assigns its fields. Impls reach the outer fields through
 * GeneratedAppComponent.this, so every injector reads the same provider objects.
 */
package app.di;

import alarm.AlarmScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import api.ApiClient;
import api.ServerApi;
import com.network.vpn.calldorado.CalldoradoView;
import com.network.vpn.data.db.AppDatabase;
import com.network.vpn.feature.aftercall.AfterCallActivity;
import com.network.vpn.feature.aftercall.CallService;
import com.network.vpn.feature.aftercall.PhoneStateListener;
import com.network.vpn.feature.connect.ConnectActivity;
import com.network.vpn.feature.help.HelpActivity;
import com.network.vpn.feature.main.MainActivity;
import com.network.vpn.feature.splash.SplashActivity;
import com.network.vpn.feature.splash2.SplashActivity2;
import app.vpn.VpnServerDao;
import dagger.android.AndroidInjector;
import datasource.ConfigDataSource;
import datasource.ConfigLocalSource;
import datasourceimpl.ConfigDataSourceImpl;
import datasourceimpl.ConfigLocalSourceImpl;
import de.blinkt.openvpn.DisconnectVPNActivity;
import de.blinkt.openvpn.core.OpenVPNService;
import dialog.WaitingDialog;
import feature.home.LocationListAdapter;
import kotlin.jvm.internal.Intrinsics;
import location.LocationServerAdapter;
import navigation.Navigator;
import notification.Notifier;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import preferences.PreferencesRepository;
import prefs.RxPrefs;
import presenter.SplashPresenter;
import repository.CallRepository;
import scope.DoubleCheck;
import settings.SettingsStore;
import subcomponent.AfterCallActivitySubcomponentBase;
import subcomponent.CallServiceSubcomponentBase;
import subcomponent.ConnectActivitySubcomponentBase;
import subcomponent.DisconnectVpnActivitySubcomponentBase;
import subcomponent.HelpActivitySubcomponentBase;
import subcomponent.MainActivitySubcomponentBase;
import subcomponent.OpenVpnServiceSubcomponentBase;
import subcomponent.PhoneStateListenerSubcomponentBase;
import subcomponent.SplashActivity2SubcomponentBase;
import subcomponent.SplashActivitySubcomponentBase;
import vpn.VpnRepository;
import vpn.VpnRepositoryProvider;
import vpn.VpnStateStore;

import java.util.Objects;
import javax.inject.Provider;

/**
 * Wires the app-wide graph. Bindings stored as providers are wrapped in DoubleCheck, so each
 * yields one shared instance per component. ServerApi, SettingsStore, ApiClient, the config
 * sources and WaitingDialog are instead built anew on every request.
 */
public final class GeneratedAppComponent implements AppComponent {
    /**
     * Built from sharedPrefsProvider. getSettingsStore and the preferences repository binding both
     * read this field, so the constructor must assign it before either of them is used.
     */
    public Provider<RxPrefs> rxPrefsProvider;

    /**
     * These builder providers and the nine after it each receive this component. They are stored
     * as they are, without the DoubleCheck wrapping the other bindings get.
     */
    public Provider<MainActivitySubcomponentBase> mainActivityBuilderProvider;

    public Provider<SplashActivitySubcomponentBase> splashActivityBuilderProvider;

    public Provider<SplashActivity2SubcomponentBase> splashActivity2BuilderProvider;

    public Provider<ConnectActivitySubcomponentBase> connectActivityBuilderProvider;

    public Provider<HelpActivitySubcomponentBase> helpActivityBuilderProvider;

    public Provider<DisconnectVpnActivitySubcomponentBase> disconnectActivityBuilderProvider;

    public Provider<AfterCallActivitySubcomponentBase> afterCallActivityBuilderProvider;

    public Provider<PhoneStateListenerSubcomponentBase> phoneStateListenerBuilderProvider;

    public Provider<OpenVpnServiceSubcomponentBase> openVpnServiceBuilderProvider;

    public Provider<CallServiceSubcomponentBase> callServiceBuilderProvider;

    /**
     * okHttpClientFactory reads this field rather than a local, so it must be assigned before that
     * line.
     */
    public Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    /**
     * Copied from the builder and passed to most factories in the constructor. The static helpers,
     * getSettingsStore and MainActivity's injector read it only in an Objects.requireNonNull
     * check, so a null module makes those calls throw NullPointerException.
     */
    public ApplicationModule appModule;

    /**
     * Root of most bindings. Shared preferences, navigator, database, alarm scheduler, notifier,
     * intent, state store and every new ServerApi, ApiClient and config source are built from what
     * this provider returns.
     */
    public Provider<Context> contextProvider;

    public Provider<Navigator> navigatorProvider;

    public Provider<Interceptor> networkInterceptorProvider;

    public Provider<OkHttpClient> okHttpClientProvider;

    public Provider<PreferencesRepository> preferencesRepositoryProvider;

    public Provider<SharedPreferences> sharedPrefsProvider;

    /**
     * Built from the context by the same DaoProvider class that builds rxPrefs and the server DAO.
     * OpenVPNService's injector stores the result in mainIntent.
     */
    public Provider<Intent> intentProvider;

    public Provider<VpnStateStore> vpnStateStoreProvider;

    public Provider<AppDatabase> databaseProvider;

    /**
     * Built on top of the wrapped database provider. Several injectors, callRepository and each
     * SplashPresenter take their DAO from here.
     */
    public Provider<VpnServerDao> vpnServerDaoProvider;

    public Provider<AlarmScheduler> alarmProvider;

    public Provider<Notifier> notifierProvider;

    /**
     * Passes null for the second parameter, which the two-argument constructor never reads.
     */
    public GeneratedAppComponent(Builder builder) {
        this(builder, null);
    }

    /**
     * Fields are assigned in dependency order, and later providers read earlier fields directly.
     * For example, okHttpClientFactory reads this.loggingInterceptorProvider and
     * vpnStateStoreFactory reads this.preferencesRepositoryProvider. Moving any of those lines above
     * the assignment it reads would hand the provider a null.
     */
    public GeneratedAppComponent(Builder builder, MainActivitySubcomponentBuilderProvider unused) {
        this.appModule = builder.appModule;
        // ContextProvider is used again at navigatorFactory with the context provider and 1
        // instead of the module and 0. The constructor arguments choose which binding the instance
        // produces, and the field it is stored in names that binding.
        Provider contextFactory = new ContextProvider(builder.appModule, 0);
        // scoped bindings are wrapped in a DoubleCheck unless they already are one
        if (!(contextFactory instanceof DoubleCheck)) {
            contextFactory = new DoubleCheck<>(contextFactory);
        }
        this.contextProvider = contextFactory;
        // Receives the local contextFactory after it has been wrapped, which is the same object
        // just stored in contextProvider, not the raw ContextProvider.
        Provider sharedPrefsFactory = new SwitchingProvider(builder.appModule, contextFactory, 2);
        if (!(sharedPrefsFactory instanceof DoubleCheck)) {
            sharedPrefsFactory = new DoubleCheck<>(sharedPrefsFactory);
        }
        this.sharedPrefsProvider = sharedPrefsFactory;
        // DaoProvider also builds vpnServerDao with 2 and the intent with 0. Here it receives the
        // wrapped shared preferences provider from the line above.
        Provider rxPrefsFactory = new DaoProvider(builder.appModule, sharedPrefsFactory, 1);
        this.rxPrefsProvider = !(rxPrefsFactory instanceof DoubleCheck) ? new DoubleCheck<>(rxPrefsFactory) : rxPrefsFactory;
        // Each builder provider receives this while later fields such as okHttpClientProvider and
        // notifierProvider are still null. The injectors they lead to read those fields, so none
        // of them may be used until the constructor has returned.
        this.mainActivityBuilderProvider = new MainActivitySubcomponentBuilderProvider(this);
        this.splashActivityBuilderProvider = new SplashActivitySubcomponentBuilderProvider(this);
        this.splashActivity2BuilderProvider = new SplashActivity2SubcomponentBuilderProvider(this);
        this.connectActivityBuilderProvider = new ConnectActivitySubcomponentBuilderProvider(this);
        this.helpActivityBuilderProvider = new HelpActivitySubcomponentBuilderProvider(this);
        this.disconnectActivityBuilderProvider = new DisconnectVpnActivitySubcomponentBuilderProvider(this);
        this.afterCallActivityBuilderProvider = new AfterCallActivitySubcomponentBuilderProvider(this);
        this.phoneStateListenerBuilderProvider = new PhoneStateListenerSubcomponentBuilderProvider(this);
        this.openVpnServiceBuilderProvider = new OpenVpnServiceSubcomponentBuilderProvider(this);
        this.callServiceBuilderProvider = new CallServiceSubcomponentBuilderProvider(this);
        // Takes only the module. The result is wrapped and stored in a field before
        // okHttpClientFactory reads it.
        Provider loggingInterceptorFactory = new LoggingInterceptorProvider(builder.appModule);
        this.loggingInterceptorProvider = !(loggingInterceptorFactory instanceof DoubleCheck) ? new DoubleCheck<>(loggingInterceptorFactory) : loggingInterceptorFactory;
        Provider networkInterceptorFactory = new NetworkInterceptorProvider(builder.appModule);
        if (!(networkInterceptorFactory instanceof DoubleCheck)) {
            networkInterceptorFactory = new DoubleCheck<>(networkInterceptorFactory);
        }
        this.networkInterceptorProvider = networkInterceptorFactory;
        // Takes the logging interceptor provider from the field assigned just above and the network
        // interceptor provider as a local. Both must exist before this line.
        Provider okHttpClientFactory = new OkHttpClientProvider(builder.appModule, this.loggingInterceptorProvider, networkInterceptorFactory);
        this.okHttpClientProvider = !(okHttpClientFactory instanceof DoubleCheck) ? new DoubleCheck<>(okHttpClientFactory) : okHttpClientFactory;
        // The two-argument SwitchingProvider overload, given rxPrefs and sharedPrefs, unlike the
        // three-argument module, context and int form used for shared preferences, the database
        // and the alarm scheduler. Both arguments are read from fields assigned earlier.
        Provider preferencesRepositoryFactory = new SwitchingProvider(this.rxPrefsProvider, this.sharedPrefsProvider);
        this.preferencesRepositoryProvider = !(preferencesRepositoryFactory instanceof DoubleCheck) ? new DoubleCheck<>(preferencesRepositoryFactory) : preferencesRepositoryFactory;
        // The context-based ContextProvider overload. It reads contextProvider from the field, so
        // that field must already hold the wrapped context.
        Provider navigatorFactory = new ContextProvider(this.contextProvider, 1);
        this.navigatorProvider = !(navigatorFactory instanceof DoubleCheck) ? new DoubleCheck<>(navigatorFactory) : navigatorFactory;
        // This overload takes the preferences repository and context and yields the VpnStateStore.
        // The overload at notifierFactory takes the module and context and yields the Notifier
        // instead.
        Provider vpnStateStoreFactory = new VpnRepositoryProvider(this.preferencesRepositoryProvider, this.contextProvider);
        this.vpnStateStoreProvider = !(vpnStateStoreFactory instanceof DoubleCheck) ? new DoubleCheck<>(vpnStateStoreFactory) : vpnStateStoreFactory;
        // Database binding from the context. The local is wrapped before both the field assignment
        // and the DAO factory below use it.
        Provider databaseFactory = new SwitchingProvider(builder.appModule, this.contextProvider, 0);
        if (!(databaseFactory instanceof DoubleCheck)) {
            databaseFactory = new DoubleCheck<>(databaseFactory);
        }
        this.databaseProvider = databaseFactory;
        // Receives the wrapped local databaseFactory. The DAO factory therefore asks the same
        // wrapped provider as every other database reader, not a second raw SwitchingProvider.
        Provider vpnServerDaoFactory = new DaoProvider(builder.appModule, databaseFactory, 2);
        this.vpnServerDaoProvider = !(vpnServerDaoFactory instanceof DoubleCheck) ? new DoubleCheck<>(vpnServerDaoFactory) : vpnServerDaoFactory;
        // SwitchingProvider again with module, context and 1. OpenVPNService's injector is the
        // only reader shown.
        Provider alarmFactory = new SwitchingProvider(builder.appModule, this.contextProvider, 1);
        this.alarmProvider = !(alarmFactory instanceof DoubleCheck) ? new DoubleCheck<>(alarmFactory) : alarmFactory;
        Provider notifierFactory = new VpnRepositoryProvider(builder.appModule, this.contextProvider);
        this.notifierProvider = !(notifierFactory instanceof DoubleCheck) ? new DoubleCheck<>(notifierFactory) : notifierFactory;
        // Intent binding built with DaoProvider from the module, the context and 0.
        Provider intentFactory = new DaoProvider(builder.appModule, this.contextProvider, 0);
        this.intentProvider = !(intentFactory instanceof DoubleCheck) ? new DoubleCheck<>(intentFactory) : intentFactory;
    }

    // All bindings are wired in the constructor; nothing is left to set up here.
    public void initialize() {
    }

    /**
     * Builds a new VpnRepository on each call from the context, the DAO from vpnServerDaoProvider,
     * a ServerApi made just for this repository and a fresh SettingsStore. The declared return
     * type is CallRepository, so VpnRepository has to be assignable to it. The three splash-style
     * presenters each get their own repository from here.
     */
    public static CallRepository callRepository(GeneratedAppComponent instance) {
        ApplicationModule module = instance.appModule;
        VpnRepository repository = new VpnRepository(instance.contextProvider.get(), instance.vpnServerDaoProvider.get(), new ServerApi(instance.contextProvider.get()), instance.getSettingsStore());
        // Runs after the repository is built. With a null module the call throws
        // NullPointerException and the built repository is never returned.
        Objects.requireNonNull(module);
        return repository;
    }

    /**
     * Returns a new ApiClient per call. The three screens that call this helper each hold their
     * own ApiClient.
     */
    public static ApiClient apiClient(GeneratedAppComponent instance) {
        ApplicationModule module = instance.appModule;
        Context context = instance.contextProvider.get();
        Objects.requireNonNull(module);
        // Throws, with context named in the message, if the context provider yields null. The
        // module check on the line above runs first.
        Intrinsics.checkNotNullParameter(context, "context");
        return new ApiClient(context);
    }

    /**
     * Each call returns a new ConfigDataSourceImpl through the ConfigDataSource interface.
     * CallService, PhoneStateListener and MainActivity each get a separate one.
     */
    public static ConfigDataSource configDataSource(GeneratedAppComponent instance) {
        ApplicationModule module = instance.appModule;
        ConfigDataSourceImpl dataSource = new ConfigDataSourceImpl(instance.contextProvider.get());
        Objects.requireNonNull(module);
        return dataSource;
    }

    /**
     * The same pattern as configDataSource, with ConfigLocalSourceImpl. The two splash screens and
     * MainActivity store the result in their analyticManager field.
     */
    public static ConfigLocalSource configLocalSource(GeneratedAppComponent instance) {
        ApplicationModule module = instance.appModule;
        ConfigLocalSourceImpl localSource = new ConfigLocalSourceImpl(instance.contextProvider.get());
        Objects.requireNonNull(module);
        return localSource;
    }

    /**
     * Unlike the helpers above, it does no module check. Every call makes a new ServerApi, so one
     * injection can hand out several. For example, AfterCallActivity gets one in configApp and a
     * second inside its LocationListAdapter.
     */
    public static ServerApi createServerApi(GeneratedAppComponent instance) {
        return new ServerApi(instance.contextProvider.get());
    }

    /**
     * Returns a new SettingsStore on every call, built over what rxPrefsProvider and
     * sharedPrefsProvider return. One injection can therefore create several stores.
     * SplashActivity gets three: vpnPrefs, the one inside callRepository, and the one passed to
     * SplashPresenter.
     */
    public final SettingsStore getSettingsStore() {
        ApplicationModule module = appModule;
        RxPrefs rxPrefs = rxPrefsProvider.get();
        SharedPreferences sharedPrefs = sharedPrefsProvider.get();
        Objects.requireNonNull(module);
        // Both not-null checks throw, naming the parameter, if the corresponding provider yields
        // null. The module check above runs before either.
        Intrinsics.checkNotNullParameter(rxPrefs, "rxPrefs");
        Intrinsics.checkNotNullParameter(sharedPrefs, "sharedPrefs");
        return new SettingsStore(rxPrefs, sharedPrefs);
    }

    /**
     * The constructor ignores the builder. inject casts its argument to CallService, so passing
     * any other type throws ClassCastException before a field is set. It then assigns the
     * notifier, a fresh settings store, a fresh config data source and a fresh ServerApi.
     */
    public final class CallServiceSubcomponentImpl implements AndroidInjector {
        public CallServiceSubcomponentImpl(CallServiceSubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object instance) {
            CallService service = (CallService) instance;
            service.notificationManager = GeneratedAppComponent.this.notifierProvider.get();
            service.prefs = GeneratedAppComponent.this.getSettingsStore();
            service.callDataStore = GeneratedAppComponent.configDataSource(GeneratedAppComponent.this);
            service.configApp = GeneratedAppComponent.createServerApi(GeneratedAppComponent.this);
        }
    }

    /**
     * seedInstance must be called before build. build throws IllegalStateException naming
     * CallService when no instance has been stored. Every builder below follows the same pattern
     * for its own type.
     */
    public final class CallServiceSubcomponentBuilder extends CallServiceSubcomponentBase {
        /**
         * Set only by seedInstance. build reads it to confirm seeding happened and does not hand
         * it to the impl.
         */
        public CallService service;

        public CallServiceSubcomponentBuilder(MainActivitySubcomponentBuilderProvider unused) {
        }

        @Override
        public AndroidInjector build() {
            if (service == null) {
                throw new IllegalStateException(CallService.class.getCanonicalName() + " must be set");
            }
            return new CallServiceSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Object instance) {
            CallService service = (CallService) instance;
            // Throws NullPointerException on a null argument, so service stays null and a later
            // build still fails.
            Objects.requireNonNull(service);
            this.service = service;
        }
    }

    /**
     * Fills four service fields: a fresh settings store plus the alarm scheduler, notifier and
     * intent read from the component's wrapped providers.
     */
    public final class OpenVpnServiceSubcomponentImpl implements AndroidInjector {
        public OpenVpnServiceSubcomponentImpl(OpenVpnServiceSubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object instance) {
            OpenVPNService service = (OpenVPNService) instance;
            service.prefs = GeneratedAppComponent.this.getSettingsStore();
            service.alarmScheduler = GeneratedAppComponent.this.alarmProvider.get();
            service.notifier = GeneratedAppComponent.this.notifierProvider.get();
            service.mainIntent = GeneratedAppComponent.this.intentProvider.get();
        }
    }

    public final class OpenVpnServiceSubcomponentBuilder extends OpenVpnServiceSubcomponentBase {
        public OpenVPNService service;

        public OpenVpnServiceSubcomponentBuilder(MainActivitySubcomponentBuilderProvider unused) {
        }

        @Override
        public AndroidInjector build() {
            if (service == null) {
                throw new IllegalStateException(OpenVPNService.class.getCanonicalName() + " must be set");
            }
            return new OpenVpnServiceSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Object instance) {
            OpenVPNService service = (OpenVPNService) instance;
            Objects.requireNonNull(service);
            this.service = service;
        }
    }

    /**
     * After the cast, the not-null check rejects a null listener before any field is set. The view
     * object gets two separate ServerApi instances, one wrapped in a LocationServerAdapter and one
     * passed directly. It also gets a new WaitingDialog and a fresh settings store on every
     * injection.
     */
    public final class PhoneStateListenerSubcomponentImpl implements AndroidInjector {
        public PhoneStateListenerSubcomponentImpl(PhoneStateListenerSubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object instance) {
            PhoneStateListener listener = (PhoneStateListener) instance;
            Objects.requireNonNull(listener);
            listener.callDataStore = GeneratedAppComponent.configDataSource(GeneratedAppComponent.this);
            listener.calldoradoView = new CalldoradoView(GeneratedAppComponent.this.contextProvider.get(),
                    GeneratedAppComponent.this.vpnServerDaoProvider.get(),
                    new LocationServerAdapter(GeneratedAppComponent.createServerApi(GeneratedAppComponent.this)),
                    GeneratedAppComponent.this.getSettingsStore(), new WaitingDialog(),
                    GeneratedAppComponent.this.preferencesRepositoryProvider.get(),
                    GeneratedAppComponent.createServerApi(GeneratedAppComponent.this));
        }
    }

    public final class PhoneStateListenerSubcomponentBuilder extends PhoneStateListenerSubcomponentBase {
        public PhoneStateListener listener;

        public PhoneStateListenerSubcomponentBuilder(MainActivitySubcomponentBuilderProvider unused) {
        }

        @Override
        public AndroidInjector build() {
            if (listener == null) {
                throw new IllegalStateException(PhoneStateListener.class.getCanonicalName() + " must be set");
            }
            return new PhoneStateListenerSubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Object instance) {
            PhoneStateListener listener = (PhoneStateListener) instance;
            Objects.requireNonNull(listener);
            this.listener = listener;
        }
    }

    /**
     * The settings store, ServerApi, ApiClient and adapter are new per injection. The preferences
     * repository and DAO come from the component's wrapped providers. configApp and
     * locationServerAdapter receive two different ServerApi instances.
     */
    public final class AfterCallActivitySubcomponentImpl implements AndroidInjector {
        public AfterCallActivitySubcomponentImpl(AfterCallActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object instance) {
            AfterCallActivity activity = (AfterCallActivity) instance;
            activity.configApp = GeneratedAppComponent.createServerApi(GeneratedAppComponent.this);
            activity.prefs = GeneratedAppComponent.this.getSettingsStore();
            activity.vpnPrefs = GeneratedAppComponent.this.preferencesRepositoryProvider.get();
            activity.appSettings = GeneratedAppComponent.apiClient(GeneratedAppComponent.this);
            // A new WaitingDialog is created per injection and is not shared with other screens.
            activity.waitingDialog = new WaitingDialog();
            activity.locationServerAdapter = new LocationListAdapter(GeneratedAppComponent.createServerApi(GeneratedAppComponent.this));
            activity.vpnDao = GeneratedAppComponent.this.vpnServerDaoProvider.get();
        }
    }

    public final class AfterCallActivitySubcomponentBuilder extends AfterCallActivitySubcomponentBase {
        public AfterCallActivity activity;

        public AfterCallActivitySubcomponentBuilder(MainActivitySubcomponentBuilderProvider unused) {
        }

        @Override
        public AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(AfterCallActivity.class.getCanonicalName() + " must be set");
            }
            return new AfterCallActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Object instance) {
            AfterCallActivity activity = (AfterCallActivity) instance;
            Objects.requireNonNull(activity);
            this.activity = activity;
        }
    }

    /**
     * Assigns only the settings store. The cast is the only check, so a null argument reaches the
     * field write and throws NullPointerException there.
     */
    public final class DisconnectVpnActivitySubcomponentImpl implements AndroidInjector {
        public DisconnectVpnActivitySubcomponentImpl(DisconnectVpnActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object instance) {
            ((DisconnectVPNActivity) instance).prefs = GeneratedAppComponent.this.getSettingsStore();
        }
    }

    public final class DisconnectVpnActivitySubcomponentBuilder extends DisconnectVpnActivitySubcomponentBase {
        public DisconnectVPNActivity activity;

        public DisconnectVpnActivitySubcomponentBuilder(MainActivitySubcomponentBuilderProvider unused) {
        }

        @Override
        public AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(DisconnectVPNActivity.class.getCanonicalName() + " must be set");
            }
            return new DisconnectVpnActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Object instance) {
            DisconnectVPNActivity activity = (DisconnectVPNActivity) instance;
            Objects.requireNonNull(activity);
            this.activity = activity;
        }
    }

    /**
     * Assigns no fields. inject only confirms the cast argument is not null, throwing
     * NullPointerException otherwise.
     */
    public final class HelpActivitySubcomponentImpl implements AndroidInjector {
        public HelpActivitySubcomponentImpl(HelpActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object instance) {
            HelpActivity activity = (HelpActivity) instance;
            Objects.requireNonNull(activity);
        }
    }

    public final class HelpActivitySubcomponentBuilder extends HelpActivitySubcomponentBase {
        public HelpActivity activity;

        public HelpActivitySubcomponentBuilder(MainActivitySubcomponentBuilderProvider unused) {
        }

        @Override
        public AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(HelpActivity.class.getCanonicalName() + " must be set");
            }
            return new HelpActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Object instance) {
            HelpActivity activity = (HelpActivity) instance;
            Objects.requireNonNull(activity);
            this.activity = activity;
        }
    }

    /**
     * Sets only the settings store, after a not-null check that throws on null input.
     */
    public final class ConnectActivitySubcomponentImpl implements AndroidInjector {
        public ConnectActivitySubcomponentImpl(ConnectActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object instance) {
            ConnectActivity activity = (ConnectActivity) instance;
            Objects.requireNonNull(activity);
            activity.prefs = GeneratedAppComponent.this.getSettingsStore();
        }
    }

    public final class ConnectActivitySubcomponentBuilder extends ConnectActivitySubcomponentBase {
        public ConnectActivity activity;

        public ConnectActivitySubcomponentBuilder(MainActivitySubcomponentBuilderProvider unused) {
        }

        @Override
        public AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(ConnectActivity.class.getCanonicalName() + " must be set");
            }
            return new ConnectActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Object instance) {
            ConnectActivity activity = (ConnectActivity) instance;
            Objects.requireNonNull(activity);
            this.activity = activity;
        }
    }

    /**
     * Wiring is line for line the same as SplashActivity's injector. A change to either one does
     * not carry over to the other.
     */
    public final class SplashActivity2SubcomponentImpl implements AndroidInjector {
        public SplashActivity2SubcomponentImpl(SplashActivity2SubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object instance) {
            SplashActivity2 activity = (SplashActivity2) instance;
            activity.preferencesRepository = GeneratedAppComponent.this.preferencesRepositoryProvider.get();
            activity.apiClient = GeneratedAppComponent.apiClient(GeneratedAppComponent.this);
            activity.analyticManager = GeneratedAppComponent.configLocalSource(GeneratedAppComponent.this);
            activity.vpnPrefs = GeneratedAppComponent.this.getSettingsStore();
            // Built new for every injection. Its arguments include the wrapped OkHttpClient and
            // DAO, a fresh ServerApi and a fresh repository. callRepository creates its own
            // ServerApi and SettingsStore, so this presenter and its repository do not share those
            // objects.
            activity.configHelper = new SplashPresenter(GeneratedAppComponent.this.contextProvider.get(),
                    GeneratedAppComponent.createServerApi(GeneratedAppComponent.this),
                    GeneratedAppComponent.this.okHttpClientProvider.get(), GeneratedAppComponent.this.vpnServerDaoProvider.get(),
                    GeneratedAppComponent.callRepository(GeneratedAppComponent.this), GeneratedAppComponent.this.getSettingsStore());
        }
    }

    public final class SplashActivity2SubcomponentBuilder extends SplashActivity2SubcomponentBase {
        public SplashActivity2 activity;

        public SplashActivity2SubcomponentBuilder(MainActivitySubcomponentBuilderProvider unused) {
        }

        @Override
        public AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(SplashActivity2.class.getCanonicalName() + " must be set");
            }
            return new SplashActivity2SubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Object instance) {
            SplashActivity2 activity = (SplashActivity2) instance;
            Objects.requireNonNull(activity);
            this.activity = activity;
        }
    }

    /**
     * The same eight injections as SplashActivity2's injector, applied to SplashActivity.
     */
    public final class SplashActivitySubcomponentImpl implements AndroidInjector {
        public SplashActivitySubcomponentImpl(SplashActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object instance) {
            SplashActivity activity = (SplashActivity) instance;
            activity.preferencesRepository = GeneratedAppComponent.this.preferencesRepositoryProvider.get();
            activity.apiClient = GeneratedAppComponent.apiClient(GeneratedAppComponent.this);
            activity.analyticManager = GeneratedAppComponent.configLocalSource(GeneratedAppComponent.this);
            activity.vpnPrefs = GeneratedAppComponent.this.getSettingsStore();
            // A new SplashPresenter per injection. Together with vpnPrefs, this injection creates
            // three SettingsStore objects and two ServerApi objects.
            activity.configHelper = new SplashPresenter(GeneratedAppComponent.this.contextProvider.get(),
                    GeneratedAppComponent.createServerApi(GeneratedAppComponent.this),
                    GeneratedAppComponent.this.okHttpClientProvider.get(), GeneratedAppComponent.this.vpnServerDaoProvider.get(),
                    GeneratedAppComponent.callRepository(GeneratedAppComponent.this), GeneratedAppComponent.this.getSettingsStore());
        }
    }

    public final class SplashActivitySubcomponentBuilder extends SplashActivitySubcomponentBase {
        public SplashActivity activity;

        public SplashActivitySubcomponentBuilder(MainActivitySubcomponentBuilderProvider unused) {
        }

        @Override
        public AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(SplashActivity.class.getCanonicalName() + " must be set");
            }
            return new SplashActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Object instance) {
            SplashActivity activity = (SplashActivity) instance;
            Objects.requireNonNull(activity);
            this.activity = activity;
        }
    }

    /**
     * The widest injector. It mixes providers from the component, such as the preferences
     * repository, navigator, DAO and OkHttpClient, with objects built per injection.
     */
    public final class MainActivitySubcomponentImpl implements AndroidInjector {
        public MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
        }

        @Override
        public void inject(Object instance) {
            MainActivity activity = (MainActivity) instance;
            activity.preferencesRepository = GeneratedAppComponent.this.preferencesRepositoryProvider.get();
            activity.apiClient = GeneratedAppComponent.apiClient(GeneratedAppComponent.this);
            activity.navigator = GeneratedAppComponent.this.navigatorProvider.get();
            GeneratedAppComponent component = GeneratedAppComponent.this;
            ApplicationModule module = component.appModule;
            VpnStateStore repository = component.vpnStateStoreProvider.get();
            Objects.requireNonNull(module);
            Intrinsics.checkNotNullParameter(repository, "repository");
            activity.callDataStore = GeneratedAppComponent.configDataSource(GeneratedAppComponent.this);
            activity.waitingDialog = new WaitingDialog();
            activity.analyticManager = GeneratedAppComponent.configLocalSource(GeneratedAppComponent.this);
            activity.vpnPrefs = GeneratedAppComponent.this.getSettingsStore();
            activity.vpnDao = GeneratedAppComponent.this.vpnServerDaoProvider.get();
            // Each serverApi call makes a new instance. configApp, the adapter and the presenter
            // each get their own, and callRepository builds a fourth inside the presenter's
            // repository.
            activity.configApp = serverApi();
            activity.locationServerAdapter = new LocationListAdapter(serverApi());
            activity.configHelper = new SplashPresenter(GeneratedAppComponent.this.contextProvider.get(), serverApi(),
                    GeneratedAppComponent.this.okHttpClientProvider.get(), GeneratedAppComponent.this.vpnServerDaoProvider.get(),
                    GeneratedAppComponent.callRepository(GeneratedAppComponent.this), GeneratedAppComponent.this.getSettingsStore());
        }

        /**
         * Builds the same thing as createServerApi, from the outer component's context provider.
         */
        public final ServerApi serverApi() {
            return new ServerApi(GeneratedAppComponent.this.contextProvider.get());
        }
    }

    /**
     * Reaches MainActivitySubcomponentImpl only after seedInstance has stored a non-null
     * MainActivity. Otherwise build throws IllegalStateException.
     */
    public final class MainActivitySubcomponentBuilder extends MainActivitySubcomponentBase {
        public MainActivity activity;

        public MainActivitySubcomponentBuilder(MainActivitySubcomponentBuilderProvider unused) {
        }

        @Override
        public AndroidInjector build() {
            if (activity == null) {
                throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
            }
            return new MainActivitySubcomponentImpl(this);
        }

        @Override
        public void seedInstance(Object instance) {
            MainActivity activity = (MainActivity) instance;
            Objects.requireNonNull(activity);
            this.activity = activity;
        }
    }

    /**
     * The component constructor copies appModule and passes it to most of its providers. It must
     * be set before the builder is handed over. A null value reaches those providers as null and
     * makes the module checks in the static factories and getSettingsStore throw.
     */
    public static final class Builder {
        /**
         * No setter is shown, so callers assign this public field directly.
         */
        public ApplicationModule appModule;

        public Builder() {
        }

        // the parameter only tells this constructor apart and is never read
        public Builder(MainActivitySubcomponentBuilderProvider unused) {
        }
    }
}
