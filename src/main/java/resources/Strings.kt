/*
 * String ids, among them one per area number that Fare lists, plus the area chooser and
 * current-price labels.
 */
package resources

import com.alrofen.preciodelaluzhoy.R

object Strings {
    val area_8741 = R.string.area_8741
    val area_8742 = R.string.area_8742
    val area_8743 = R.string.area_8743
    val area_8744 = R.string.area_8744
    val area_8745 = R.string.area_8745
    val choose_area = R.string.choose_area
    val current_label_gas = R.string.current_label_gas
    val current_label_pvpc = R.string.current_label_pvpc
}
