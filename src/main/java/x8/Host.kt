package x8

typealias Host = datasource.ConfigLocalSource
