/*
 * Resource id of the privacy policy string.
 */
package core

import com.alrofen.preciodelaluzhoy.R

object AppResources {
    val privacyResId = R.string.privacy_policy
}
