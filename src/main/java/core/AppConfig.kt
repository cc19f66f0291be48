/*
 * Re-exports BuildConfig.SHOW_LOGS as a compile-time constant under core.
 */
package core

import config.BuildConfig

object AppConfig {
    const val SHOW_LOGS = BuildConfig.SHOW_LOGS
}
