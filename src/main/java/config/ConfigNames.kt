/*
 * Adds extra names for three existing types; no new type or behaviour is added.
 */
package config

typealias ConfigApp = api.ServerApi
typealias ConfigHelper = presenter.SplashPresenter
typealias AppSettings = api.ApiClient
