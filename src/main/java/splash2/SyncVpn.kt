/*
 * Exposes SplashActivity2's configHelper as syncVpn inside this module.
 */
package splash2

import com.network.vpn.feature.splash2.SplashActivity2

internal val SplashActivity2.syncVpn get() = configHelper
