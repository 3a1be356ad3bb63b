/*
 * Lets this package use app.purchase.InAppFragment by the same simple name.
 */
package com.network.vpn.feature.main.fragment.iap

typealias InAppFragment = app.purchase.InAppFragment
