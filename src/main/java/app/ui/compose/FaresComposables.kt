/*
 * Renders the fares tab as a themed full-screen surface with a column holding the fares text and,
 * below it, a text button. The screen does no navigation itself; clicking the button only calls
 * the caller's onEnergyClick.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.res.AppResources
import app.ui.theme.AppTheme

internal object FaresComposables {
    /**
     * The text gets 16dp padding on all sides, while the button below gets only 8dp horizontal
     * padding.
     */
    val fareComposable: @Composable () -> Unit = {
        val modifier = Modifier.padding(16.dp)
        Text(stringResource(AppResources.faresInfo), modifier, style = MaterialTheme.typography.subtitle1)
    }
}

/** The fares tab: the fares text, and the action that opens the energy screen. */
@Composable
fun FaresScreen(onEnergyClick: () -> Unit) {
    AppTheme {
        Surface(Modifier.fillMaxSize(), color = MaterialTheme.colors.background) {
            Column {
                // Calling the lambda here places the fares text in this column, above the button.
                FaresComposables.fareComposable()
                TextButton(onClick = onEnergyClick, modifier = Modifier.padding(horizontal = 8.dp)) {
                    Text(stringResource(AppResources.faresEnergyAction))
                }
            }
        }
    }
}
