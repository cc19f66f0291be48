/*
 * Checks and requests runtime permissions; each Permission holds the manifest string the system is
 * asked about.
 */
package app.providers

import android.Manifest

interface PermissionsProvider {
    enum class Permission(val manifestName: String) {
        Notifications(Manifest.permission.POST_NOTIFICATIONS)
    }

    enum class Outcome { Granted, Denied }

    suspend fun isGranted(permission: Permission): Boolean

    /** Asks the user when the permission is not granted yet. */
    suspend fun request(permission: Permission): Outcome
}
