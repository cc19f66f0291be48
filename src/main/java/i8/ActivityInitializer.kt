/*
 * Logs each activity's start through AppLogger.
 */
package i8

import android.app.Activity
import android.os.Bundle
import logging.AppLogger

/** Called as a screen is created; a saved state means it is being restored. */
object ActivityInitializer {
    fun init(activity: Activity, savedInstanceState: Bundle?) {
        // An activity class Foo logs "Foo created" on a first start and "Foo restored" when it is
        // recreated from saved state.
        val how = if (savedInstanceState == null) "created" else "restored"
        AppLogger.log("${activity.javaClass.simpleName} $how")
    }
}
