/*
 * Resource id of the shared positive button label.
 */
package common

import com.alrofen.preciodelaluzhoy.R

object CommonStrings {
    val positiveButton = R.string.common_positive_button
}
