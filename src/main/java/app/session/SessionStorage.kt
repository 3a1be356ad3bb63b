/*
 * Another name for api.ServerApi, so both names share one class and its preferences.
 */
package app.session

typealias SessionStorage = api.ServerApi
