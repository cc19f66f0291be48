/*
 * Logging settings that AppLogger.configure applies: whether to log, and under which tag.
 */
package logconfig

data class LogConfig(val showLogs: Boolean, val tag: String)
