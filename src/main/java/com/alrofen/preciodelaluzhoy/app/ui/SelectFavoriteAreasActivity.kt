/*
 * Shows five price areas in a single-choice list with the saved one ticked; tapping an area saves
 * its id and closes the screen.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.alrofen.preciodelaluzhoy.R
import fares.Fare
import org.koin.android.ext.android.inject
import repository.PreferencesStore
import resources.Strings

/** Lists the price areas; the one chosen becomes the area whose prices the app shows. */
class SelectFavoriteAreasActivity : AppCompatActivity() {

    private val preferencesStore: PreferencesStore by inject()

    /**
     * Pairs each area id with its label resource; list positions follow this order, so a position
     * indexes straight into it.
     */
    private val areas = listOf(
        8741 to Strings.area_8741,
        8742 to Strings.area_8742,
        8743 to Strings.area_8743,
        8744 to Strings.area_8744,
        8745 to Strings.area_8745,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.prices_favorite_areas)
        val list = ListView(this)
        list.choiceMode = ListView.CHOICE_MODE_SINGLE
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_single_choice, areas.map { getString(it.second) })
        // indexOfFirst gives -1 when the saved id is none of the five.
        list.setItemChecked(areas.indexOfFirst { it.first == preferencesStore.getGeoId(Fare.Gas) }, true)
        list.setOnItemClickListener { _, _, position, _ ->
            preferencesStore.saveGeoId(Fare.Gas, areas[position].first)
            finish()
        }
        setContentView(list)
    }
}
