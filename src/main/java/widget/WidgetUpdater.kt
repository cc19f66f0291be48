/*
 * Sends one explicit update broadcast per widget provider of this package, each carrying only that
 * provider's placed widget ids; the package-name filter drops the providers of other packages that
 * the manager also lists.
 */
package widget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent

/**
 * Asks the app's home-screen widgets to redraw: the update broadcast to each of the app's widget
 * providers, with the ids of its placed widgets.
 */
object WidgetUpdater {
    fun update(context: Context) {
        val manager = AppWidgetManager.getInstance(context)
        manager.installedProviders.filter { it.provider.packageName == context.packageName }.forEach { info ->
            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(info.provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, manager.getAppWidgetIds(info.provider))
            context.sendBroadcast(intent)
        }
    }
}
