package screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.compose.EnergyComposables
import app.ui.theme.AppTheme

/**
 * Shows titleRes and then valueRes as two texts stacked in one column. The second uses the
 * body2 style instead of subtitle1.
 */
@Composable
internal fun showEnergyItem(
    titleRes: Int,
    valueRes: Int
) {
    Column {
        Text(stringResource(titleRes), style = MaterialTheme.typography.subtitle1)
        Text(stringResource(valueRes), style = MaterialTheme.typography.body2)
    }
}

/**
 * Builds the whole screen: AppTheme, a surface, a top bar whose back arrow calls onArrowPressed,
 * and an inner scrolling column holding one card with the three energy items.
 */
@Composable
fun showScreenContent(onArrowPressed: () -> Unit) {
    AppTheme {
        val modifier = Modifier.fillMaxWidth().fillMaxHeight()
        Surface(modifier, color = MaterialTheme.colors.background) {
            Column(Modifier.fillMaxWidth().fillMaxHeight()) {
                TopAppBar(
                    title = EnergyComposables.titleComposable,
                    navigationIcon = {
                        IconButton(onClick = { onArrowPressed() }, content = EnergyComposables.navigationIconComposable)
                    },
                )
                // This modifier goes only to the inner column, so the top bar above sits outside
                // it.
                val verticalScrollModifier = Modifier.verticalScroll(rememberScrollState())
                Column(verticalScrollModifier) {
                    val cardModifier = Modifier.padding(8.dp)
                    Card(
                        cardModifier,
                        backgroundColor = MaterialTheme.colors.surface,
                        contentColor = MaterialTheme.colors.onSurface,
                        content = EnergyComposables.columnComposable,
                    )
                }
            }
        }
    }
}
