// Adapter: OkHttp 4's internal list helpers (okhttp3.internal.Util) under their obfuscated package.
package bc

import okhttp3.internal.immutableListOf as okImmutableListOf
import okhttp3.internal.toImmutableList as okToImmutableList

fun <T> immutableListOf(vararg elements: T): List<T> = okImmutableListOf(*elements)

fun <T> List<T>.toImmutableList(): List<T> = okToImmutableList()
