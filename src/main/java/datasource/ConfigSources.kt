/*
 * Two empty interfaces with no methods; implementing them only adds the type.
 */
package datasource

interface ConfigLocalSource

interface ConfigDataSource
