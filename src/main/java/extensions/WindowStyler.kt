/*
 * Resolves one theme attribute and writes it to the activity window.
 */
package extensions

import android.app.Activity
import android.content.Context
import android.util.TypedValue

/** Colours the status bar of the screen showing [applyStyle]'s context with the theme's dark primary colour. */
object WindowStyler {
    @Suppress("DEPRECATION")
    fun applyStyle(context: Context) {
        // A context that is not an activity, such as the application, leaves every window
        // untouched.
        val activity = context as? Activity ?: return
        val color = TypedValue()
        // When the theme lacks the attribute, resolveAttribute returns false and the bar keeps its
        // colour.
        if (activity.theme.resolveAttribute(androidx.appcompat.R.attr.colorPrimaryDark, color, true)) {
            activity.window.statusBarColor = color.data
        }
    }
}
