/*
 * Opens links with an ACTION_VIEW intent; with no app to handle it, startActivity throws.
 */
package utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object BrowserUtils {
    /** Opens [url] in the browser. */
    fun openUrl(context: Context, url: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
