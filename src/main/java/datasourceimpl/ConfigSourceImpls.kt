/*
 * Implements the two empty source interfaces, each keeping only the Context it was built with.
 */
package datasourceimpl

import android.content.Context
import datasource.ConfigDataSource
import datasource.ConfigLocalSource

class ConfigLocalSourceImpl(val context: Context) : ConfigLocalSource

class ConfigDataSourceImpl(val context: Context) : ConfigDataSource
