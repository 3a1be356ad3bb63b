package k8

typealias FlagProvider = api.ServerApi
