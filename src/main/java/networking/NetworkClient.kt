/*
 * Holds one shared OkHttp client, which stays null until something assigns it.
 */
package networking

import okhttp3.OkHttpClient

object NetworkClient {
    var client: OkHttpClient? = null
}
