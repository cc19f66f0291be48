/*
 * String resource ids for the energy screen's title, its three titled items with their
 * descriptions, and the fares text with its energy action.
 */
package app.res

import com.alrofen.preciodelaluzhoy.R

object AppResources {
    val screenTitle = R.string.energy_title
    val firstItemTitle = R.string.energy_first_item_title
    val firstItemDescription = R.string.energy_first_item_description
    val secondItemTitle = R.string.energy_second_item_title
    val secondItemDescription = R.string.energy_second_item_description
    val thirdItemTitle = R.string.energy_third_item_title
    val thirdItemDescription = R.string.energy_third_item_description
    val faresInfo = R.string.fares_info
    val faresEnergyAction = R.string.fares_energy_action
}
