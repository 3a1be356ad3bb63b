/*
 * Makes the main package's itemClicks available here under the same name.
 */
package com.network.vpn.feature.aftercall

import com.network.vpn.feature.main.itemClicks as mainItemClicks
import feature.home.LocationListAdapter

val LocationListAdapter.itemClicks get() = mainItemClicks
