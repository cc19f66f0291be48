/*
 * Builds a MaterialTheme from three colour resources, choosing the dark or light palette by the
 * flag, which defaults to the system setting.
 */
package app.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.MaterialTheme
import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.alrofen.preciodelaluzhoy.R

/** The app's Material theme for Compose screens, in the colours of the view screens' AppTheme. */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    val primary = colorResource(R.color.primary)
    val primaryVariant = colorResource(R.color.primary_dark)
    val secondary = colorResource(R.color.accent)
    MaterialTheme(
        colors = if (darkTheme) {
            // Only primary, its variant and secondary are set; every other palette colour keeps
            // that builder's dark or light default.
            darkColors(primary = primary, primaryVariant = primaryVariant, secondary = secondary)
        } else {
            lightColors(primary = primary, primaryVariant = primaryVariant, secondary = secondary)
        },
        content = content,
    )
}
