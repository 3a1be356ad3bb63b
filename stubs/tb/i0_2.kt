// Adapter: shrunk name of kotlinx.coroutines.Dispatchers (its first field, Default).
package tb

import kotlinx.coroutines.Dispatchers

object i0_2 {
    val a = Dispatchers.Default
}
