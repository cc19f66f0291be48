/*
 * Startup activity that shows a splash screen, records analytics for launches from a notification
 * or an alarm, and routes according to the LoadingViewModel state. Loading and Success both open
 * MainWithBottomMenuActivity and then finish this one, while error states show a non-cancelable
 * dialog whose button finishes it. The state is collected only while the activity is at least
 * STARTED.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.afollestad.materialdialogs.MaterialDialog
import com.alrofen.preciodelaluzhoy.databinding.ActivityLoadingBinding
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import app.notification.viewmodel.LoadState
import viewmodel.LoadingViewModel
import navigation.Navigable
import navigation.Router
import strings.LoadingStrings
import kotlinx.coroutines.launch
import logging.AppLogger
import analytics.AnalyticsTracker
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class LoadingActivity : AppCompatActivity(), Navigable {

  private lateinit var binding: ActivityLoadingBinding

  private val viewModel: LoadingViewModel by viewModel()

  private val router: Router by inject()

  override fun onCreate(savedInstanceState: Bundle?) {

    // The AndroidX splash screen has to be installed before super.onCreate.
    installSplashScreen()

    super.onCreate(savedInstanceState)

    binding = ActivityLoadingBinding.inflate(layoutInflater)

    setContentView(binding.root)

    // The two extras are checked separately, so an intent that carries both records two events.
    if (isOpenedFromNotification()) {

      AnalyticsTracker.trackEvent("notification_open")
    }

    if (isOpenedFromAlarm()) {

      AnalyticsTracker.trackEvent("notification_alarm_open")
    }

    lifecycleScope.launch {

      // Collection runs only while the lifecycle is at least STARTED; it is cancelled on stop and
      // a new collect starts each time the activity is started again.
      lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {

        launch {

          viewModel.state.collect { loadState ->

            when (loadState) {

              is LoadState.Loading -> navigateToMain()

              is LoadState.Success -> navigateDelayed()

              is LoadState.Error -> {
                // Network and timeout errors get the error message and UnknownError gets the
                // unknown-error message; both dialogs end the activity from their only button.
                when (loadState) {
                  LoadState.Error.NetworkError,
                  LoadState.Error.TimeoutError,
                  -> showErrorDialog()
                  LoadState.Error.UnknownError -> showRetryDialog()
                }
              }
              is LoadState.Idle -> {
                AppLogger.log("Loading")
              }
            }.exhaustive
          }
        }
      }
    }
  }

  /**
   * A null intent or an absent extra both read as false.
   */
  private fun isOpenedFromAlarm(): Boolean = intent?.getBooleanExtra("OPEN_FROM_ALARM_EXTRA", false) ?: false

  private fun isOpenedFromNotification(): Boolean = intent?.getBooleanExtra("OPEN_FROM_NOTIFICATION_EXTRA", false) ?: false

  override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)
    // Replacing the stored intent makes the two isOpenedFrom checks read the new intent instead of
    // the one that first launched the activity.
    setIntent(intent)
    if (isOpenedFromNotification()) {

      AnalyticsTracker.trackEvent("notification_open")
    }

    if (isOpenedFromAlarm()) {

      AnalyticsTracker.trackEvent("notification_alarm_open")
    }
  }

  private fun showErrorDialog() {
    // No dialog is shown once the activity is finishing.
    if (isFinishing.not()) {
      val dialog = MaterialDialog(this)
      dialog.title(LoadingStrings.errorTitle)
      dialog.message(LoadingStrings.errorMessage)
      dialog.positiveButton(LoadingStrings.acceptButton) {
        finish()
      }
      // Back and outside taps can't dismiss it, so the button is the only way out.
      dialog.cancelable(false)
      dialog.show()
    }
  }

  private fun showRetryDialog() {
    if (isFinishing.not()) {
      val dialog = MaterialDialog(this)
      dialog.title(LoadingStrings.errorTitle)
      dialog.message(LoadingStrings.unknownErrorMessage)
      dialog.positiveButton(LoadingStrings.acceptButton) {
        finish()
      }
      dialog.cancelable(false)
      dialog.show()
    }
  }

  private fun navigateToMain() {
    // Main is opened and this activity finishes at once, with no delay and no router call.
    MainWithBottomMenuActivity.start(this)
    finish()
  }

  private fun navigateDelayed() {
    MainWithBottomMenuActivity.start(this)
    // Main is started at once, but finish and router.onLoadingFinished wait 100 ms, posted through
    // the progress indicator on the UI thread.
    binding.progressIndicator.postDelayed(
      {
        finish()
        router.onLoadingFinished()
      },
      100
    )
  }

  companion object
}
