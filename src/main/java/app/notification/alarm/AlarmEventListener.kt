/*
 * Callback for an alarm set or cancelled on the row at index.
 */
package app.notification.alarm

interface AlarmEventListener {
    fun onAlarmSet(index: Int)
    fun onAlarmCancelled(index: Int)
}
