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
        val textValue = stringResource(titleRes)
        val textStyle = MaterialTheme.typography.subtitle1
        Text(textValue, style = textStyle)
        val textValue1 = stringResource(valueRes)
        val accentStyle = MaterialTheme.typography.body2
        Text(textValue1, style = accentStyle)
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
            val modifierCompanion = Modifier
            val modifier1 = modifierCompanion.fillMaxWidth().fillMaxHeight()
            Column(modifier1) {
                val singletons = EnergyComposables
                TopAppBar(
                    title = singletons.iconComposable,
                    navigationIcon = {
                        IconButton(onClick = { onArrowPressed() }, content = singletons.progressComposable)
                    },
                )
                // This modifier goes only to the inner column, so the top bar above sits outside
                // it.
                val verticalScrollModifier = modifierCompanion.verticalScroll(rememberScrollState())
                Column(verticalScrollModifier) {
                    val cardModifier = modifierCompanion.padding(8.dp)
                    val theme = MaterialTheme
                    Card(
                        cardModifier,
                        backgroundColor = theme.colors.surface,
                        contentColor = theme.colors.onSurface,
                        content = singletons.columnComposable,
                    )
                }
            }
        }
    }
}
