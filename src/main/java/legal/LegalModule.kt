/*
 * Binds the consent services into Koin and names the properties that carry the legal texts.
 */
package legal

import consent.ConsentStatusProvider
import consent.GdprNoticeProvider
import dependencies.ConsentProvider
import dependencies.RemoteGdprProvider
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

object LegalModule {
    /**
     * These keys are the ones legalParams writes, and a Koin getProperty call must use them to
     * read the values back.
     */
    const val TERMS_URL = "legal_terms_url"
    const val PRIVACY_URL = "legal_privacy_url"
    const val TERMS_RES_ID = "legal_terms_res_id"
    const val PRIVACY_RES_ID = "legal_privacy_res_id"

    /** The legal texts as Koin properties: their addresses and the string resources naming them. */
    fun legalParams(termsUrl: String, privacyUrl: String, termsResId: Int, privacyResId: Int): Map<String, Any> =
        mapOf(TERMS_URL to termsUrl, PRIVACY_URL to privacyUrl, TERMS_RES_ID to termsResId, PRIVACY_RES_ID to privacyResId)

    fun module() = module {
        single<ConsentStatusProvider> { ConsentProvider(androidContext()) }
        // Bound under a qualifier, so only a lookup with named("GDPR_REMOTE_PROVIDER") finds it.
        // As a single, every lookup gets one instance, so the provider that shows the notice is
        // the one the activity must notify.
        single<GdprNoticeProvider>(named("GDPR_REMOTE_PROVIDER")) { RemoteGdprProvider(androidContext()) }
    }
}
