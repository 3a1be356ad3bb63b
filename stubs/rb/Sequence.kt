// Adapter: kotlin.sequences.Sequence under its obfuscated name.
package rb

typealias d_2<T> = Sequence<T>
