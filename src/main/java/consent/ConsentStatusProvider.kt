/*
 * Contract for consent steps, each suspending until its single answer arrives. Every result is
 * either a status or a string error.
 */
package consent

import result.ParseResult

/**
 * The user's ads consent: the status now in force, the consent form, and the rationale shown when
 * consent is refused. Each step runs in ConsentActivity and answers once.
 */
interface ConsentStatusProvider {
    enum class ConsentStatus { Required, NotRequired, PersonalizedAds, NonPersonalizedAds, AdsDisabled }

    suspend fun currentStatus(): ParseResult<ConsentStatus, String>

    suspend fun showConsentForm(): ParseResult<ConsentStatus, String>

    suspend fun showConsentRationale(): ParseResult<ConsentStatus, String>
}
