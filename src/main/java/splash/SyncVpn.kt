/*
 * Exposes SplashActivity's configHelper as syncVpn inside this module.
 */
package splash

import com.network.vpn.feature.splash.SplashActivity

internal val SplashActivity.syncVpn get() = configHelper
