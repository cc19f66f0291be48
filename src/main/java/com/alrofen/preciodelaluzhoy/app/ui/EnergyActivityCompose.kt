/*
 * Hosts the showScreenContent composable as the whole activity content and finishes the activity
 * when that screen reports an arrow press.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import screens.showScreenContent

class EnergyActivityCompose : ComponentActivity() {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContent {
      showScreenContent(
        onArrowPressed = ::onArrowPressed
      )
    }
  }

  private fun onArrowPressed() {
    finish()
  }

  companion object
}
