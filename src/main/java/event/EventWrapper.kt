/*
 * Holds one value and a flag that its first read sets.
 */
package event

/**
 * An event read from a flow that may replay it: getContentIfNotHandled gives the content once.
 */
class EventWrapper<out T>(val content: T) {
    /**
     * content stays readable directly after the flag is set; only getContentIfNotHandled returns
     * null from then on.
     */
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) null else content.also { hasBeenHandled = true }
}
