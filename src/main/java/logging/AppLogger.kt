/*
 * Routes every logging call through one on/off switch.
 */
package logging

import android.util.Log
import config.BuildConfig
import logconfig.LogConfig

/**
 * The app's log: every call goes to logcat under one tag while logs are shown.
 */
object AppLogger {
    /**
     * Starts from the build's flag and a default tag until configure replaces both.
     */
    private var showLogs = BuildConfig.SHOW_LOGS
    private var tag = "APP"

    fun configure(config: LogConfig) {
        showLogs = config.showLogs
        tag = config.tag
    }

    fun log(message: String) = log(tag, message)

    fun log(tag: String, message: String) {
        if (showLogs) Log.d(tag, message)
    }

    fun d(message: String) = log(message)

    /**
     * Logs the throwable's stack trace with the message, under the current tag.
     */
    fun d(message: String, throwable: Throwable) {
        if (showLogs) Log.d(tag, message, throwable)
    }

    /**
     * Same as log(tag, message): the given tag is used for this one call and the stored one is
     * kept.
     */
    fun debug(tag: String, message: String) = log(tag, message)

    fun info(message: String) {
        if (showLogs) Log.i(tag, message)
    }

    fun error(message: String) {
        if (showLogs) Log.e(tag, message)
    }
}
