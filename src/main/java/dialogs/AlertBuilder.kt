package dialogs

import android.content.Context
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The app's dialog builder: a Material alert dialog. */
class AlertBuilder(context: Context) : MaterialAlertDialogBuilder(context)
