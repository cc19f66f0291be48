/*
 * Shows the system prompt for one runtime permission, optionally after a rationale dialog, and
 * reports the outcome through the callback of the injected permissions provider. start() launches
 * it with the permission name. onCreate shows the rationale when the system advises it and
 * otherwise requests the permission directly. onPermissionResult and onRationaleCancelled call
 * onGranted or onDenied and then finish. The provider is cast to PermissionsProviderImpl on every
 * call, and when callback() returns null nothing is reported.
 */
package com.alrofen.transit.shared.lib.ui

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import dependencies.PermissionsProviderImpl
import logging.AppLogger
import org.koin.android.ext.android.inject
import app.providers.PermissionsProvider
import res.Strings

class PermissionsActivity : AppCompatActivity() {

    private val permissionsProvider: PermissionsProvider by inject()

    companion object {
        private const val PERMISSION_EXTRA = "PERMISSION_EXTRA"
        private const val WITHOUT_RATIONALE_EXTRA = "WITHOUT_RATIONALE_EXTRA"

        fun start(context: Context, permission: String) {
            val intent = Intent(context, PermissionsActivity::class.java)
            intent.putExtra(PERMISSION_EXTRA, permission)
            // WITHOUT_RATIONALE_EXTRA is always false from here, so onCreate always takes the
            // rationale check path.
            intent.putExtra(WITHOUT_RATIONALE_EXTRA, false)
            // NEW_TASK is required because start() may be given a Context that is not an Activity,
            // such as an application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }

    private val permissionName: String by lazy {
        // Throws if the activity was started without PERMISSION_EXTRA; it is first evaluated in
        // onCreate, so a bad launch crashes at creation.
        intent.getStringExtra(PERMISSION_EXTRA)!!
    }

    private val permissionMessageRes: Int
        get() {
            // Both location permissions share one message, and any unlisted permission gets the
            // default rationale.
            return when (permissionName) {
                Manifest.permission.ACCESS_FINE_LOCATION -> Strings.locationRationale
                Manifest.permission.ACCESS_COARSE_LOCATION -> Strings.locationRationale
                Manifest.permission.POST_NOTIFICATIONS -> Strings.notificationsRationale
                Manifest.permission.CAMERA -> Strings.cameraRationale
                else -> Strings.defaultRationale
            }
        }

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the activity reaches the started state.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    private fun requestPermission() {
        permissionLauncher.launch(permissionName)
    }

    private fun onPermissionResult(granted: Boolean) {
        if (granted) {
            (permissionsProvider as PermissionsProviderImpl).callback()?.onGranted()
        } else {
            (permissionsProvider as PermissionsProviderImpl).callback()?.onDenied()
        }

        this@PermissionsActivity.finish()
    }

    private fun showRationaleDialog() {
        MaterialAlertDialogBuilder(this).setMessage(permissionMessageRes)
            .setPositiveButton(Strings.accept) { dialog, which ->
                onRationaleConfirmed(dialog, which)
            }.setNegativeButton(Strings.cancel) { dialog, which ->
                onRationaleCancelled(dialog, which)
            }.show()
    }

    private fun onRationaleConfirmed(dialog: DialogInterface, which: Int) {
        requestPermission()
    }

    private fun onRationaleCancelled(dialog: DialogInterface, which: Int) {
        (permissionsProvider as PermissionsProviderImpl).callback()?.onDenied()
        this@PermissionsActivity.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Touches pass through this window to whatever is behind it, so only the dialog or the
        // system prompt takes input.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        AppLogger.log("PermissionsActivity created")

        if (intent.getBooleanExtra(WITHOUT_RATIONALE_EXTRA, false)) {
            requestPermission()
        } else {
            // The platform returns true here typically when the user has denied this permission
            // before without choosing not to be asked again.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, permissionName)) {
                showRationaleDialog()
            } else {
                requestPermission()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        AppLogger.log("PermissionsActivity Destroyed")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)

        AppLogger.log("PermissionsActivity OnNewIntent called")
    }

    override fun onPause() {
        super.onPause()

        AppLogger.log("onPause Permissions Activity")

        // isFinishing is true after any finish() call, including those in onPermissionResult and
        // onRationaleCancelled, so this onDenied runs on those exits as well as on a back press.
        if (isFinishing) {
            (permissionsProvider as PermissionsProviderImpl).callback()?.onDenied()
        }
    }

    override fun onResume() {
        super.onResume()

        AppLogger.log("onResume Permissions Activity")
    }
}
