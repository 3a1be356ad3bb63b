// Adapter: kotlin.Lazy under its obfuscated name.
package p

class c<T>(lazy: Lazy<T>) : Lazy<T> by lazy
