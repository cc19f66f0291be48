/*
 * The tab choice is kept in the SavedStateHandle, whose state flow every collector reads.
 */
package app.notification.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.StateFlow

/**
 * The selected tab of the main screen. It starts on Prices and lives in the saved state, so it
 * survives the activity's recreation.
 */
class TabsViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {

    /** Each tab's fragment is kept in the fragment manager under its tag. */
    enum class Tab(val tag: String) {
        /**
         * Tags must stay distinct, since each one finds its own fragment.
         */
        Settings("settings"),
        Prices("prices"),
        Fares("fares"),
        Purchases("purchases"),
        Other("other"),
    }

    val selectedTab: StateFlow<Tab> = savedStateHandle.getStateFlow(SELECTED_TAB, Tab.Prices)

    fun selectTab(tab: Tab) {
        // Writing the key pushes the tab into selectedTab; enum values are serializable, so they
        // can be saved in the state bundle.
        savedStateHandle[SELECTED_TAB] = tab
    }

    private companion object {
        const val SELECTED_TAB = "selected_tab"
    }
}
