/*
 * Checks and requests runtime permissions as suspending calls. If the permission is already held,
 * request answers at once. Otherwise it parks a Callback that resumes the coroutine with Granted
 * or Denied, then opens PermissionsActivity, which reaches the parked callback through callback().
 */
package dependencies

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import app.providers.PermissionsProvider
import app.providers.PermissionsProvider.Outcome
import com.alrofen.transit.shared.lib.ui.PermissionsActivity
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Requests go through PermissionsActivity, which answers through callback(); the callback is
 * handed out once, so a later call from the same request finds nothing.
 */
class PermissionsProviderImpl(private val context: Context) : PermissionsProvider {
    interface Callback {
        fun onGranted()
        fun onDenied()
    }

    private var pending: Callback? = null

    fun callback(): Callback? = pending.also { pending = null }

    /**
     * Any result other than PERMISSION_GRANTED, a denied one included, gives false.
     */
    override suspend fun isGranted(permission: PermissionsProvider.Permission): Boolean =
        ContextCompat.checkSelfPermission(context, permission.manifestName) == PackageManager.PERMISSION_GRANTED

    override suspend fun request(permission: PermissionsProvider.Permission): Outcome {
        if (isGranted(permission)) return Outcome.Granted
        return suspendCancellableCoroutine { continuation ->
            pending = object : Callback {
                override fun onGranted() = continuation.resume(Outcome.Granted)
                override fun onDenied() = continuation.resume(Outcome.Denied)
            }
            PermissionsActivity.start(context, permission.manifestName)
        }
    }
}
