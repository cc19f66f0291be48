/*
 * Start-up hook that only writes one log line.
 */
package bootstrap

import logging.AppLogger

object Bootstrap {
    fun start() = AppLogger.log("Bootstrap started")
}
