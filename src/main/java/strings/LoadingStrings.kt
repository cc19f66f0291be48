/*
 * String ids for the loading error title, its two messages and the accept label.
 */
package strings

import com.alrofen.preciodelaluzhoy.R

object LoadingStrings {
    val errorTitle = R.string.loading_error_title
    val errorMessage = R.string.loading_error_message
    val unknownErrorMessage = R.string.loading_unknown_error_message
    val acceptButton = R.string.loading_accept
}
