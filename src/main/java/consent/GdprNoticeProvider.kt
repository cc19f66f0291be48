/*
 * A single suspending call; callers continue only after the notice is gone.
 */
package consent

/** The GDPR notice: shows it and returns once the user has closed it. */
interface GdprNoticeProvider {
    suspend fun showNotice()
}
