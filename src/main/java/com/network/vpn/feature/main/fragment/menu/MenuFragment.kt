/*
 * Lets this package use menu.MenuFragment by the same simple name.
 */
package com.network.vpn.feature.main.fragment.menu

typealias MenuFragment = menu.MenuFragment
