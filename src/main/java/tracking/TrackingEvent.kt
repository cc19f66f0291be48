/*
 * Reads the package name once, at construction; toString gives "app_start " followed by it.
 */
package tracking

import android.content.Context

/**
 * The app start as analytics sees it: which package started.
 */
class TrackingEvent(context: Context) {
    private val packageName: String = context.packageName

    override fun toString() = "app_start $packageName"
}
