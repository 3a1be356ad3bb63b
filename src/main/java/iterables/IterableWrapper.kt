package iterables

/**
 * Wraps an [Iterable] and hands out its iterator.
 */
public class IterableWrapper(private val iterable: Iterable<Any>) : Sequence<Any> {

    /**
     * Delegates on every call, so changes to the wrapped iterable show through.
     */
    override fun iterator(): Iterator<Any> = iterable.iterator()
}
