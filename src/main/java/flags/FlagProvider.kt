/*
 * Another name for ServerApi.
 */
package flags

typealias FlagProvider = api.ServerApi
