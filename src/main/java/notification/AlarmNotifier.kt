/*
 * Builds and posts one notification per alarm instant. It makes sure the channel exists, formats
 * the hour, and attaches an intent that opens the loading screen.
 */
package notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.alrofen.preciodelaluzhoy.R
import com.alrofen.preciodelaluzhoy.app.ui.LoadingActivity
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The notification of an hour alarm; a tap opens the app from its loading screen.
 */
object AlarmNotifier {
    private const val CHANNEL_ID = "hour_alarms"

    fun show(context: Context, dateTime: ZonedDateTime) {
        val manager = context.getSystemService(NotificationManager::class.java)
        // Runs on every alarm; creating a channel that already exists keeps the user's settings
        // for it.
        manager.createNotificationChannel(
            NotificationChannel(CHANNEL_ID, context.getString(R.string.alarm_channel_name), NotificationManager.IMPORTANCE_HIGH)
        )
        // The hour shows as Madrid wall-clock time whatever zone it arrives in, so 10:00 UTC reads
        // 11:00 while Madrid is at +01:00.
        val hour = dateTime.withZoneSameInstant(ZoneId.of("Europe/Madrid")).format(DateTimeFormatter.ofPattern("HH:mm"))
        val open = Intent(context, LoadingActivity::class.java)
            .putExtra("OPEN_FROM_ALARM_EXTRA", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(context.getString(R.string.alarm_notification_title))
            .setContentText(context.getString(R.string.alarm_notification_text, hour))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, dateTime.hashCode(), open, PendingIntent.FLAG_IMMUTABLE))
            .build()
        // The epoch second narrowed to Int is the id, so showing the same instant twice replaces
        // the first notification.
        manager.notify(dateTime.toEpochSecond().toInt(), notification)
    }
}
