package entity

typealias VpnServer = z8.VpnServer
