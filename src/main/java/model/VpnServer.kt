package model

typealias VpnServer = z8.VpnServer
