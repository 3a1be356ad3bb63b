/*
 * Adds alternative names: two typealiases and three extensions that each forward to an existing
 * property.
 */
package app.purchase

import base.BaseFragment
import com.network.vpn.feature.main.MainActivity

typealias BuyLicenseAction = InAppFragment
typealias BillingConnectionListener = BillingSetupListener

fun BaseFragment.getMainActivity(): MainActivity? = mainActivity

fun MainActivity.getVpnPrefs() = vpnPrefs

val InAppFragment.pref get() = settings
