/*
 * Starts activity T from this one and replaces the transition with a fade; the reified type is
 * what makes T::class.java available.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.app.Activity
import android.content.Intent

/** Opens the screen [T] with a fade between the two screens. */
inline fun <reified T : Activity> Activity.changeActivityWithFadeAnimation() {
    startActivity(Intent(this, T::class.java))
    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
}
