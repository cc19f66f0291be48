/*
 * String ids of the settings snackbar message and the licenses title.
 */
package strings

import com.alrofen.preciodelaluzhoy.R

object MessageIds {
    val SNACKBAR_MESSAGE = R.string.settings_snackbar_message
    val LICENSES_TITLE = R.string.licenses_title
}
