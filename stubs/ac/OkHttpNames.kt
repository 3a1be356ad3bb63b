// Adapter: OkHttp 4 classes under their obfuscated names (used by network/routing).
package ac

typealias Address = okhttp3.Address
typealias Call = okhttp3.Call
typealias EventListener = okhttp3.EventListener
typealias HttpUrl = okhttp3.HttpUrl
typealias Route = okhttp3.Route
