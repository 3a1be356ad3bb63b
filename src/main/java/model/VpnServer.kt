/*
 * Makes entity.VpnServer usable from the model package under the same name.
 */
package model

typealias VpnServer = entity.VpnServer
