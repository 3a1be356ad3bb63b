package com.network.vpn.feature.main

import feature.home.LocationListAdapter
import injection.ComponentHolder

/** The rows' clicks; each picked row becomes the selected server. */
val LocationListAdapter.itemClicks
    get() = selectSubject.doOnNext { ComponentHolder.component.getSettingsStore().selectedServer.set(it.host ?: "") }
