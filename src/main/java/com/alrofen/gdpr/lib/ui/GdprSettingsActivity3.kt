/*
 * Shows the consent status and lets the user rerun the consent form or the refusal rationale.
 * Every path ends in update, which runs the step in the activity's scope and renders its result.
 * The status is asked for again each time the activity is created, and the checkboxes are set here
 * only from that status.
 */
package com.alrofen.gdpr.lib.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alrofen.gdpr.databinding.ActivityGdprSettingsBinding
import com.alrofen.preciodelaluzhoy.R
import consent.ConsentStatusProvider
import consent.ConsentStatusProvider.ConsentStatus
import kotlinx.coroutines.launch
import legal.LegalModule
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import result.ParseFailure
import result.ParseResult
import result.ParseSuccess
import utils.BrowserUtils

/**
 * Privacy settings: the consent status in force, the consent form (accept) and refusal (decline),
 * and the privacy policy.
 */
class GdprSettingsActivity3 : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GdprSettingsActivity3::class.java))
        }
    }

    private lateinit var binding: ActivityGdprSettingsBinding
    /**
     * Resolved from Koin on first use, which is the status query in onCreate.
     */
    private val consentProvider: ConsentStatusProvider by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGdprSettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A null versionName is shown as empty text.
        binding.versionText.text = getString(R.string.gdpr_version, packageManager.getPackageInfo(packageName, 0).versionName ?: "")
        binding.privacyText.setOnClickListener {
            // With no privacy URL property set, the empty default means a tap does nothing.
            val url = getKoin().getProperty(LegalModule.PRIVACY_URL, "")
            if (url.isNotEmpty()) BrowserUtils.openUrl(this, url)
        }
        binding.acceptButton.setOnClickListener { update { consentProvider.showConsentForm() } }
        binding.declineButton.setOnClickListener { update { consentProvider.showConsentRationale() } }
        // Runs on every onCreate, including recreation after a configuration change.
        update { consentProvider.currentStatus() }
    }

    private fun update(step: suspend () -> ParseResult<ConsentStatus, String>) {
        // A step still waiting when the activity is destroyed is cancelled, and nothing is shown
        // for it.
        lifecycleScope.launch { show(step()) }
    }

    private fun show(result: ParseResult<ConsentStatus, String>) {
        when (result) {
            is ParseSuccess -> {
                val status = result.value
                binding.subtitleText.text = getString(
                    when (status) {
                        ConsentStatus.Required -> R.string.gdpr_status_required
                        ConsentStatus.NotRequired -> R.string.gdpr_status_not_required
                        ConsentStatus.PersonalizedAds -> R.string.gdpr_status_personalized
                        ConsentStatus.NonPersonalizedAds -> R.string.gdpr_status_non_personalized
                        ConsentStatus.AdsDisabled -> R.string.gdpr_status_disabled
                    }
                )
                // Either ads status ticks the consent box, but only PersonalizedAds ticks
                // marketing too: NonPersonalizedAds gives a ticked consent box and an unticked
                // marketing box, and Required leaves both unticked.
                binding.consentCheckBox.isChecked =
                    status == ConsentStatus.PersonalizedAds || status == ConsentStatus.NonPersonalizedAds
                binding.marketingCheckBox.isChecked = status == ConsentStatus.PersonalizedAds
            }
            is ParseFailure -> binding.subtitleText.text = getString(R.string.gdpr_status_unknown, result.error)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up closes this screen rather than navigating to a parent.
        finish()
        return true
    }
}
