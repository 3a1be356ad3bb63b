/*
 * Sets up process-wide state when the app starts. It runs the Calldorado and startup hooks, builds
 * the Dagger component and fills three dispatching injectors, which activities, services and
 * broadcast receivers fetch through the three injector getters. Each injector is a map from a
 * component class to a builder provider on GeneratedAppComponent, so a class left out of its map
 * has no factory to be injected with. onCreate then takes the OkHttp client from the component,
 * gives NetworkClient a copy that has a disk cache, and sets up RequestQueue and the ImageLoader
 * singleton before it starts a remote config fetch. All injector fields are lateinit and get their
 * values only in onCreate.
 */
package com.network.vpn.common

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.BroadcastReceiver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.LifecycleObserver
import ads.lzO
import cache.BitmapCache
import com.calldorado.Calldorado
import com.calldorado.permissions.CalldoradoPermissionHandler
import com.network.vpn.feature.aftercall.AfterCallActivity
import com.network.vpn.feature.aftercall.CallService
import com.network.vpn.feature.aftercall.PhoneStateListener
import com.network.vpn.feature.connect.ConnectActivity
import com.network.vpn.feature.help.HelpActivity
import com.network.vpn.feature.main.MainActivity
import com.network.vpn.feature.splash.SplashActivity
import com.network.vpn.feature.splash2.SplashActivity2
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasActivityInjector
import dagger.android.HasBroadcastReceiverInjector
import dagger.android.HasServiceInjector
import dagger.internal.MapBuilder
import de.blinkt.openvpn.DisconnectVPNActivity
import de.blinkt.openvpn.core.OpenVPNService
import app.di.ApplicationModule
import app.di.GeneratedAppComponent
import injection.ComponentHolder
import io.reactivex.plugins.RxJavaPlugins
import networking.ImageLoader
import networking.NetworkClient
import networking.RequestQueue
import okhttp3.Cache
import okhttp3.OkHttpClient
import remoteconfig.RemoteConfig
import startup.AppStartup
import java.io.File
import java.util.Collections
import javax.inject.Provider

class LsApplication : Application(), HasActivityInjector,
    HasBroadcastReceiverInjector, HasServiceInjector,
    LifecycleObserver {
    lateinit var dispatchingActivityInjector: DispatchingAndroidInjector<Activity>

    lateinit var dispatchingBroadcastReceiverInjector: DispatchingAndroidInjector<BroadcastReceiver>

    lateinit var dispatchingServiceInjector: DispatchingAndroidInjector<Service>

    /**
     * Holds the client exactly as the component provides it; only NetworkClient.client gets the
     * copy with the disk cache.
     */
    lateinit var okHttpClient: OkHttpClient

    var appVersion: String = "1"

    /**
     * Each of the three getters returns a field that onCreate fills. Android components call them
     * during their own injection, which happens after Application.onCreate has run.
     */
    override fun broadcastReceiverInjector(): AndroidInjector<BroadcastReceiver> {
        return dispatchingBroadcastReceiverInjector
    }

    override fun serviceInjector(): AndroidInjector<Service> {
        return dispatchingServiceInjector
    }

    override fun activityInjector(): AndroidInjector<Activity> {
        return dispatchingActivityInjector
    }

    override fun onCreate() {
        super.onCreate()

        // A RuntimeException from this call is passed to lzO.DAG with its message and printed, and
        // startup goes on.
        try {
            CalldoradoPermissionHandler.a(this, null, null)
        } catch (e: RuntimeException) {
            lzO.DAG(Calldorado.a, e.message)
            e.printStackTrace()
        }

        AppStartup.init(this)

        // Adds this object as an observer of the lifecycle of the whole process, not of a single
        // activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        // The handler body is empty, so any error RxJava sends to its global handler is dropped
        // instead of going to the default handling.
        RxJavaPlugins.setErrorHandler {

        }

        val componentBuilder = GeneratedAppComponent.Builder()
        componentBuilder.appModule = ApplicationModule(this)
        val applicationComponent = GeneratedAppComponent(componentBuilder)
        // The component is stored in ComponentHolder before initialize() runs, so code that reads
        // ComponentHolder.component during initialization already sees this instance.
        ComponentHolder.component = applicationComponent
        applicationComponent.initialize()

        // The capacity of 7 matches the seven activities put below. DispatchingAndroidInjector
        // finds an activity's factory by its class in this map.
        val activityMapBuilder = MapBuilder.newMapBuilder<Class<*>, Any>(7)
        activityMapBuilder.put(MainActivity::class.java, applicationComponent.mainActivityBuilderProvider)
        activityMapBuilder.put(SplashActivity::class.java, applicationComponent.splashActivityBuilderProvider)
        activityMapBuilder.put(SplashActivity2::class.java, applicationComponent.splashActivity2BuilderProvider)
        activityMapBuilder.put(ConnectActivity::class.java, applicationComponent.connectActivityBuilderProvider)
        activityMapBuilder.put(HelpActivity::class.java, applicationComponent.helpActivityBuilderProvider)
        activityMapBuilder.put(
            DisconnectVPNActivity::class.java,
            applicationComponent.disconnectActivityBuilderProvider
        )
        activityMapBuilder.put(
            AfterCallActivity::class.java,
            applicationComponent.afterCallActivityBuilderProvider
        )
        val mapActivityInjector = activityMapBuilder.build()

        // The second argument is the map of factories keyed by string, which is empty here, so
        // lookups go by class only.
        dispatchingActivityInjector = DispatchingAndroidInjector_Factory.newInstance(
            mapActivityInjector as Map<Class<*>, Provider<AndroidInjector.Factory<*>>>, emptyMap()
        )

        // PhoneStateListener is the only broadcast receiver that can be injected; singletonMap
        // gives an immutable map with one entry.
        val mapBroadcastReceiverInjector = Collections.singletonMap(
            PhoneStateListener::class.java,
            applicationComponent.phoneStateListenerBuilderProvider
        )

        dispatchingBroadcastReceiverInjector = DispatchingAndroidInjector_Factory.newInstance(
            mapBroadcastReceiverInjector as Map<Class<*>, Provider<AndroidInjector.Factory<*>>>, emptyMap()
        )

        // The capacity of 2 matches the OpenVPN service and the call service registered below.
        val serviceMapBuilder = MapBuilder.newMapBuilder<Class<*>, Any>(2)
        serviceMapBuilder.put(
            OpenVPNService::class.java,
            applicationComponent.openVpnServiceBuilderProvider
        )
        serviceMapBuilder.put(CallService::class.java, applicationComponent.callServiceBuilderProvider)
        val mapServiceInjector = serviceMapBuilder.build()

        dispatchingServiceInjector = DispatchingAndroidInjector_Factory.newInstance(
            mapServiceInjector as Map<Class<*>, Provider<AndroidInjector.Factory<*>>>, emptyMap()
        )

        okHttpClient = applicationComponent.okHttpClientProvider.get()

        // The networking client gets a disk cache before its request queue and image loader are set up
        val context = applicationContext
        var networkingClient = okHttpClient
        // A client that already has a cache is used as it is. Otherwise newBuilder copies its
        // settings and adds a cache of 10485760 bytes (10 × 1024 × 1024) in the cache_an folder
        // under the app's cache directory.
        if (networkingClient.cache == null) {
            networkingClient = networkingClient.newBuilder()
                .cache(Cache(File(context.applicationContext.cacheDir, "cache_an"), 10485760))
                .build()
        }
        NetworkClient.client = networkingClient
        RequestQueue.initialize()
        // Double-checked locking on the ImageLoader class. The outer check skips the lock once an
        // instance exists, and the inner check stops two threads that both passed it from each
        // building a loader.
        if (ImageLoader.instance == null) {
            synchronized(ImageLoader::class.java) {
                if (ImageLoader.instance == null) {
                    ImageLoader.instance = ImageLoader(BitmapCache(ImageLoader.cacheSize))
                }
            }
        }

        val remoteConfig = RemoteConfig.getInstance()
        // The fetch is started, but its completion listener is empty, so onCreate neither waits
        // for the result nor reacts to it.
        remoteConfig.fetchAndActivate().addOnCompleteListener {

        }
    }
}
