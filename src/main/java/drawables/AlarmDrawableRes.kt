/*
 * Drawable resource ids for the alarm's off and on icons.
 */
package drawables

import com.alrofen.preciodelaluzhoy.R

object AlarmDrawableRes {
    val alarmOff = R.drawable.alarm_off
    val alarmOn = R.drawable.alarm_on
}
