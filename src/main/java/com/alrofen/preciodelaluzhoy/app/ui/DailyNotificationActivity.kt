/*
 * Shows a screen where the user picks which weekdays get a daily notification and is warned when
 * notification permission is missing. The seven day buttons and the action button forward each
 * press to the view model, and the activity keeps no day state of its own. Instead, while started,
 * it redraws the buttons and the permission card from the view model's state flow. A second
 * collector handles one-shot events by showing a snackbar or opening the system app settings.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.MenuItem
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import com.alrofen.preciodelaluzhoy.databinding.ActivityDailyNotificationsBinding
import com.google.android.material.snackbar.Snackbar
import common.R
import core.R as CoreR
import extensions.hide
import extensions.show
import kotlinx.coroutines.launch
import model.DayOfWeekEnum
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.notification.viewmodel.DailyNotificationViewModel

class DailyNotificationActivity : BaseActivity() {

    private lateinit var binding: ActivityDailyNotificationsBinding

    /**
     * Provided by Koin and created lazily on first access, so it must not be read before the
     * activity is attached.
     */
    private val viewModel: DailyNotificationViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDailyNotificationsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(CoreR.string.daily_notifications_title)

        // clicks
        binding.explanation.button1.setOnClickListener { viewModel.onDayPressed(DayOfWeekEnum.MONDAY) }
        binding.explanation.button2.setOnClickListener { viewModel.onDayPressed(DayOfWeekEnum.TUESDAY) }
        binding.explanation.button3.setOnClickListener { viewModel.onDayPressed(DayOfWeekEnum.WEDNESDAY) }
        binding.explanation.button4.setOnClickListener { viewModel.onDayPressed(DayOfWeekEnum.THURSDAY) }
        binding.explanation.button5.setOnClickListener { viewModel.onDayPressed(DayOfWeekEnum.FRIDAY) }
        binding.explanation.button6.setOnClickListener { viewModel.onDayPressed(DayOfWeekEnum.SATURDAY) }
        binding.explanation.button7.setOnClickListener { viewModel.onDayPressed(DayOfWeekEnum.SUNDAY) }
        // This only notifies the view model. Any settings screen is opened by the event collector
        // below, not here.
        binding.actionButton.setOnClickListener { viewModel.onGrantPermissionPressed() }
        // end clicks

        lifecycleScope.launch {
            // Both collectors are cancelled when the activity drops below STARTED and relaunched
            // when it starts again, so no view is updated while the activity is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel
                        .state
                        .collect { state ->
                            renderDayStates(state.selectionStatus)
                            val card = binding.secondaryCard
                            if (!state.isPermissionGranted) {
                                card.show()
                            } else {
                                card.hide()
                            }
                        }
                }

                launch {
                    viewModel.eventFlow.collect { event ->
                        val content = event?.getContentIfNotHandled() ?: return@collect
                        // Events other than the two checked here are ignored. The snackbar's
                        // action just calls clearEvent.
                        if (content is DailyNotificationViewModel.UiEvent.ShowNotificationPermissionIsNotGranted) {
                            Snackbar
                                .make(binding.root, R.string.notification_permission_denied, Snackbar.LENGTH_LONG)
                                .setAction(R.string.notification_permission_action) { viewModel.clearEvent() }
                                .show()
                        } else if (content == DailyNotificationViewModel.UiEvent.ResetEvent) {
                            // Opens this app's page in the system settings, chosen by the package
                            // URI, where the user can grant notification permission by hand.
                            val intent = Intent().apply {
                                action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                data = Uri.fromParts("package", packageName, null)
                            }
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Days that are absent from the map keep their previous alpha. For example, {MONDAY=true,
     * SUNDAY=false} sets button1 to 1.0 and button7 to 0.3 and leaves the other buttons unchanged.
     */
    private fun renderDayStates(states: Map<DayOfWeekEnum, Boolean>) {
        for ((day, selected) in states) {
            // This when is an expression with no else branch, so it must cover every enum
            // constant, and any new constant needs a button here.
            val view = when (day) {
                DayOfWeekEnum.MONDAY -> binding.explanation.button1
                DayOfWeekEnum.TUESDAY -> binding.explanation.button2
                DayOfWeekEnum.WEDNESDAY -> binding.explanation.button3
                DayOfWeekEnum.THURSDAY -> binding.explanation.button4
                DayOfWeekEnum.FRIDAY -> binding.explanation.button5
                DayOfWeekEnum.SATURDAY -> binding.explanation.button6
                DayOfWeekEnum.SUNDAY -> binding.explanation.button7
            }
            view.alpha = if (selected) 1f else 0.3f
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow enabled in onCreate arrives as android.R.id.home and simply finishes this
        // screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * No new-task flag is set, so callers pass an activity context.
         */
        fun start(context: Context) {
            val intent = Intent(context, DailyNotificationActivity::class.java)
            context.startActivity(intent)
        }
    }
}
