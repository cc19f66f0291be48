/*
 * fromMessage builds the same value as the constructor.
 */
package repository

/** The backend's answer to a subscription link: its message. */
data class LinkResult(val message: String) {
    companion object {
        fun fromMessage(message: String) = LinkResult(message)
    }
}
