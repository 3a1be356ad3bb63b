/*
 * Declares a suppression strategy type that has no members, plus its single implementation.
 */
package strategy

/** How a [throwable.ThrowableSuppressor] suppresses; the one strategy does nothing extra. */
interface SuppressStrategy

class NoOpStrategy : SuppressStrategy
