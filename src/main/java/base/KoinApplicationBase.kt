/*
 * Stops Koin in onTerminate, before the platform's own teardown runs.
 */
package base

import android.app.Application
import org.koin.core.context.stopKoin

/**
 * The app's Application: Koin, which the app's initializer starts, ends with it.
 */
open class KoinApplicationBase : Application() {
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }
}
