/*
 * A compile-time constant set to true, which AppConfig.SHOW_LOGS copies.
 */
package config

object BuildConfig {
    const val SHOW_LOGS = true
}
