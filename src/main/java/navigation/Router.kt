/*
 * Receives navigation signals; the end of loading is only logged.
 */
package navigation

import logging.AppLogger

/** Told where the app goes between screens. */
class Router {
    fun onLoadingFinished() {
        AppLogger.log("Loading finished")
    }
}
