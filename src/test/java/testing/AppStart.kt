package testing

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
        androidx.startup.AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.alrofen.preciodelaluzhoy.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.alrofen.preciodelaluzhoy.androidx-startup")
    }
}
