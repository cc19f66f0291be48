/*
 * String ids for permission rationale texts and the accept and cancel labels; resources.Strings is
 * a separate object.
 */
package res

import com.alrofen.preciodelaluzhoy.R

object Strings {
    val locationRationale = R.string.location_rationale
    val notificationsRationale = R.string.notifications_rationale
    val cameraRationale = R.string.camera_rationale
    val defaultRationale = R.string.default_rationale
    val accept = R.string.accept
    val cancel = R.string.cancel
}
