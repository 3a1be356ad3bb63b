// Stand-in for OpenVPN for Android: the controller name CalldoradoView uses for core.VpnController.
package controller

typealias VpnController = core.VpnController
