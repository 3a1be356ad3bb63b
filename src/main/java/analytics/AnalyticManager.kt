/*
 * Another name for datasource.ConfigLocalSource; both names mean one type.
 */
package analytics

typealias AnalyticManager = datasource.ConfigLocalSource
