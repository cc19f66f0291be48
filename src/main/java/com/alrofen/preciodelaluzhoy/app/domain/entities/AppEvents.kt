/*
 * String constants naming notification events: open, acknowledge, and an alarm being shown, opened
 * or scheduled.
 */
package com.alrofen.preciodelaluzhoy.app.domain.entities

object AppEvents {
    const val NOTIFICATION_OPEN = "notification_open"
    const val NOTIFICATION_ACK = "notification_ack"
    const val NOTIFICATION_ALARM_SHOWN = "notification_alarm_shown"
    const val NOTIFICATION_ALARM_OPEN = "notification_alarm_open"
    const val NOTIFICATION_ALARM_SCHEDULE = "notification_alarm_schedule"
}
