/*
 * Shows the settings screen: an account header whose views follow the sign-in state, a navigation
 * menu, and a version label. Menu taps and button clicks go to SettingsViewModel, which answers by
 * emitting UI states and one-shot navigation actions. Those two flows are collected only while the
 * view is at least STARTED. Each navigation action becomes an activity launch, a snackbar, a
 * feedback email, or an event forwarded to the activity-scoped ActionViewModel, which handles
 * reminders and sync.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.content.pm.PackageInfoCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bumptech.glide.Glide
import com.alrofen.gdpr.lib.ui.GdprSettingsActivity3
import com.alrofen.preciodelaluzhoy.databinding.FragmentSettingsBinding
import com.alrofen.transit.shared.lib.ui.BaseBindingFragment
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.User
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.launch
import de.cketti.mailto.EmailIntentBuilder
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.AppResources
import resources.ViewIds
import strings.MessageIds
import utils.BrowserUtils
import extensions.hide
import extensions.show
import viewmodel.ActionViewModel
import viewmodel.SettingsViewModel

/**
 * The fragment is its own NavigationView listener, so menu selections arrive in
 * onNavigationItemSelected.
 */
class SettingsFragment : BaseBindingFragment<FragmentSettingsBinding>(FragmentSettingsBinding::class),
    NavigationView.OnNavigationItemSelectedListener {
    /**
     * Scoped to this fragment by Koin, so a new fragment instance gets its own settings state.
     */
    private val settingsViewModel: SettingsViewModel by viewModel()
    /**
     * Scoped to the host activity, so reminder and sync events sent here reach whatever else in
     * that activity shares this model.
     */
    private val actionViewModel: ActionViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection starts at STARTED and is cancelled at STOPPED, so no binding views are
            // touched while the fragment is not visible.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each collect suspends for as long as its flow runs, so the two collectors need
                // separate launches to run side by side.
                launch {
                    settingsViewModel.uiState.collect {
                        when (it) {
                            SettingsViewModel.UiState.SignedOut -> showSignedOutState()
                            SettingsViewModel.UiState.Loading -> showLoadingState()
                            is SettingsViewModel.UiState.SignedIn -> showUser(it.user)
                        }.exhaustive
                    }
                }
                launch {
                    // A null event, or one whose content was already taken, is skipped. Events are
                    // handled once even if the flow replays its last value after a restart.
                    settingsViewModel.navigationEvents.collect { navigationEvent ->
                        val navigationAction = navigationEvent?.getContentIfNotHandled() ?: return@collect
                        // Reading .exhaustive makes this when an expression, so the compiler
                        // rejects it if a NavigationAction case is left out.
                        when (navigationAction) {
                            SettingsViewModel.NavigationAction.OpenWebsite -> {
                                val url = "https://www.app-maker.example"
                                BrowserUtils.openUrl(requireContext(), url)
                            }
                            SettingsViewModel.NavigationAction.OpenEnergy -> {
                                EnergyActivity.start(requireContext())
                            }
                            SettingsViewModel.NavigationAction.ShowReminderOptions -> {
                                actionViewModel.onEvent(ActionViewModel.Event.Reminder.Open)
                            }
                            SettingsViewModel.NavigationAction.ShowSnackbar -> {
                                Snackbar.make(
                                    binding.root,
                                    MessageIds.SNACKBAR_MESSAGE,
                                    Snackbar.LENGTH_SHORT
                                )
                                    .show()
                            }
                            SettingsViewModel.NavigationAction.OpenDailyNotification -> {
                                DailyNotificationActivity.start(requireContext())
                            }
                            SettingsViewModel.NavigationAction.OpenLicenses -> {
                                // The title is set through a static call before the licenses
                                // activity starts, because that activity reads it when it opens.
                                OssLicensesMenuActivity.setActivityTitle(getString(MessageIds.LICENSES_TITLE))
                                startActivity(
                                    Intent(
                                        requireContext(),
                                        OssLicensesMenuActivity::class.java
                                    )
                                )
                            }
                            SettingsViewModel.NavigationAction.SyncNow -> {
                                actionViewModel.onEvent(ActionViewModel.Event.Sync.Start)
                            }
                            SettingsViewModel.NavigationAction.SendFeedback -> sendFeedbackEmail()
                            SettingsViewModel.NavigationAction.OpenGdprSettings -> {
                                GdprSettingsActivity3.start(requireContext())
                            }
                        }.exhaustive
                    }
                }
            }
        }
        // These listeners are set after the collectors are launched. The collectors only run once
        // the view reaches STARTED, so both are in place before any state is drawn.
        binding.accountHeader.signInButton.setOnClickListener { settingsViewModel.onSignIn() }
        binding.navigationView.setNavigationItemSelectedListener(this)
        // Tapping the avatar, which is shown only when signed in, asks the view model to log out.
        binding.avatarImage.setOnClickListener { settingsViewModel.onLogout() }
        binding.versionText.text = "1.6.8.gab61"
    }

    /**
     * Opens a chooser for an email to the feedback address. The body carries app and device
     * details that help diagnose reported problems.
     */
    private fun sendFeedbackEmail() {
        val packageInfo =
            try {
                requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
            } catch (ex: PackageManager.NameNotFoundException) {
                // If the app's own package cannot be found, no email is sent and nothing is shown
                // to the user.
                return
            }
        // The long version code is used because the older int field is deprecated on newer Android
        // releases.
        val versionCode = PackageInfoCompat.getLongVersionCode(packageInfo).toString()
        // versionName can be null. String concatenation then writes the word "null" into the body.
        val versionName = packageInfo.versionName
        val deviceModel = android.os.Build.MODEL
        val deviceBrand = android.os.Build.BRAND
        val deviceDevice = android.os.Build.DEVICE

        val androidVersionName = android.os.Build.VERSION.CODENAME
        val androidVersion = android.os.Build.VERSION.SDK_INT.toString()
        val androidRelease = android.os.Build.VERSION.RELEASE

        val message =
            ("Información técnica adjunta: \n"
                    + "App Version Code= " + versionCode
                    + "\nApp Version Name= " + versionName
                    + "\nDevice= " + deviceDevice
                    + "\nModel= " + deviceModel
                    + "\nBrand= " + deviceBrand
                    + "\nSDK INT= " + androidVersion
                    + "\nCode Name= " + androidVersionName
                    + "\nRelease= " + androidRelease
                    + "\n\n(Por favor no borres estos datos, pueden ayudarnos a resolver tu problema)"
                    )

        val emailIntent =
            EmailIntentBuilder
                .from(requireContext())
                .to(getString(AppResources.FEEDBACK_EMAIL))
                .subject(getString(AppResources.FEEDBACK_SUBJECT))
                .body(message)
                .build()

        // The chooser lets the user pick a mail app each time, instead of using a saved default.
        startActivity(Intent.createChooser(emailIntent, getString(AppResources.SEND_CHOOSER_TITLE)))
    }

    /**
     * This and the next two methods each set all six header views. Whatever state came before, the
     * result depends only on the latest state.
     */
    private fun showLoadingState() {
        with(binding.accountHeader) {
            avatarImage.hide()
            nameText.hide()
            emailText.hide()
            progressIndicator.show()
            signInButton.hide()
            subtitleText.hide()
        }
    }

    private fun showSignedOutState() {
        with(binding.accountHeader) {
            avatarImage.hide()
            nameText.hide()
            emailText.hide()
            progressIndicator.hide()
            signInButton.show()
            subtitleText.show()
        }
    }

    /**
     * The text is set before visibility changes, so the name and email are never shown with stale
     * values.
     */
    private fun showUser(user: User) {
        binding.accountHeader.nameText.text = user.displayName
        binding.accountHeader.emailText.text = user.email
        // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops when
        // the fragment does. The photo is cropped to a circle.
        Glide.with(this).load(user.photoUrl).apply(RequestOptions.circleCropTransform()).into(
            binding.accountHeader.avatarImage,
        )
        with(binding.accountHeader) {
            avatarImage.show()
            nameText.show()
            emailText.show()
            progressIndicator.hide()
            signInButton.hide()
            subtitleText.hide()
        }
    }

    /**
     * Each menu item only notifies the view model. Any effect returns later through
     * navigationEvents.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            ViewIds.MENU_ITEM_ACCOUNT -> settingsViewModel.onAccountSelected()
            ViewIds.MENU_ITEM_NOTIFICATIONS -> settingsViewModel.onNotificationsSelected()
            ViewIds.MENU_ITEM_ENERGY -> settingsViewModel.onEnergySelected()
            ViewIds.MENU_ITEM_PRIVACY -> settingsViewModel.onPrivacySelected()
            ViewIds.MENU_ITEM_LICENSES -> settingsViewModel.onLicensesSelected()
            ViewIds.MENU_ITEM_RATE -> settingsViewModel.onRateSelected()
            ViewIds.MENU_ITEM_FEEDBACK -> settingsViewModel.onFeedbackSelected()
        }
        // True is returned for every id, including unmatched ones, so the view treats each tap as
        // handled.
        return true
    }

    companion object {
        /**
         * Factory with no arguments; the fragment needs nothing passed in to build itself.
         */
        fun create() = SettingsFragment()
    }
}
