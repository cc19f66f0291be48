package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.AppResources
import screens.showEnergyItem

internal object EnergyComposables {
    /** The top bar's title: the AppResources.screenTitle string. */
    val titleComposable: @Composable () -> Unit = {
        Text(stringResource(AppResources.screenTitle))
    }

    /** The top bar's back arrow. */
    val navigationIconComposable: @Composable () -> Unit = {
        Icon(Icons.Filled.ArrowBack, null)
    }

    /** The card's content: the three energy items. */
    val columnComposable: @Composable () -> Unit = {
        // This is the same modifier chain, with 16, that FaresComposables.fareComposable
        // builds.
        val modifier = Modifier.padding(16.dp)
        Column(modifier) {
            // The items appear in this fixed order.
            showEnergyItem(AppResources.firstItemTitle, AppResources.firstItemDescription)
            showEnergyItem(AppResources.secondItemTitle, AppResources.secondItemDescription)
            showEnergyItem(AppResources.thirdItemTitle, AppResources.thirdItemDescription)
        }
    }
}
