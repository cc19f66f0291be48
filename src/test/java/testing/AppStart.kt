/*
 * Resets the singletons a previous test left behind, then runs the Firebase and androidx.startup
 * content providers, so each test sees a freshly started app process. Both resets must happen
 * before the providers run; otherwise Firebase and the startup initializer would keep the earlier
 * test's state.
 */
package testing

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.startup.InitializationProvider
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric

/**
 * Starts the app's providers as the system does at process start (Robolectric creates only the
 * Application): Firebase first, then androidx.startup, which runs AppInitializer.
 */
object AppStart {
    fun start() {
        // A test's process is not new: forget what the previous test's start initialized.
        FirebaseApp.clearInstancesForTest()
        // Clearing the cached AppInitializer instance through reflection makes the startup
        // provider run every initializer again.
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        // The process lifecycle still counts the previous tests' screens that were never stopped.
        val process = ProcessLifecycleOwner.get()
        // Zero counters, with both events marked as sent, look like a process that has never
        // started a screen.
        mapOf("startedCounter" to 0, "resumedCounter" to 0, "pauseSent" to true, "stopSent" to true)
            .forEach { (name, value) -> process.javaClass.getDeclaredField(name).apply { isAccessible = true }.set(process, value) }
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.alrofen.preciodelaluzhoy.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.alrofen.preciodelaluzhoy.androidx-startup")
    }
}
