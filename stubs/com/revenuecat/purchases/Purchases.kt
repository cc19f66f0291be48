// Stand-in for the RevenueCat purchases SDK (billing, not served): only the members the code calls.
// It answers unpaid: no active entitlement and no current offering, unless a test's own call sets
// activeEntitlements or currentOffering. Answers come at once on the calling thread.
package com.revenuecat.purchases

import android.content.Context

enum class LogLevel { VERBOSE, DEBUG, INFO, WARN, ERROR }

class PurchasesConfiguration private constructor(val context: Context, val apiKey: String) {
    class Builder(private val context: Context, private val apiKey: String) {
        fun build() = PurchasesConfiguration(context, apiKey)
    }
}

class PurchasesError(val message: String) {
    override fun toString() = "PurchasesError(message=$message)"
}

class EntitlementInfo(val isActive: Boolean)

class EntitlementInfos(private val all: Map<String, EntitlementInfo>) {
    operator fun get(identifier: String): EntitlementInfo? = all[identifier]
}

class CustomerInfo(val entitlements: EntitlementInfos)

class Offering(val identifier: String)

class Offerings(val current: Offering?)

class Purchases private constructor(val configuration: PurchasesConfiguration) {
    /**
     * The id is fixed; RevenueCat's anonymous ids carry a unique part after this prefix.
     */
    var appUserID: String = "\$RCAnonymousID"
        private set
    private val knownUsers = mutableSetOf<String>()

    /** Entitlement ids the current user has paid for: none. */
    val activeEntitlements = mutableSetOf<String>()
    /** The offering shown to buyers: none. */
    var currentOffering: Offering? = null

    internal fun customerInfo() =
        CustomerInfo(EntitlementInfos(activeEntitlements.associateWith { EntitlementInfo(true) }))

    internal fun logIn(appUserID: String): Boolean {
        this.appUserID = appUserID
        // created is true only the first time this instance sees the id, whereas RevenueCat
        // reports whether its servers created the user.
        return knownUsers.add(appUserID)
    }

    /** The stand-in keeps no cache: each answer is built from its current state. */
    fun invalidateCustomerInfoCache() {}

    companion object {
        var logLevel = LogLevel.INFO
        private var instance: Purchases? = null

        val sharedInstance: Purchases
            get() = instance ?: throw UninitializedPropertyAccessException("Purchases.configure was not called")

        fun configure(configuration: PurchasesConfiguration): Purchases =
            Purchases(configuration).also { instance = it }
    }
}

fun Purchases.logInWith(
    appUserID: String,
    onError: (PurchasesError) -> Unit = {},
    onSuccess: (CustomerInfo, Boolean) -> Unit,
) {
    // onError is never called here, nor in the two calls below.
    val created = logIn(appUserID)
    onSuccess(customerInfo(), created)
}

fun Purchases.getOfferingsWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (Offerings) -> Unit) {
    onSuccess(Offerings(currentOffering))
}

fun Purchases.getCustomerInfoWith(onError: (PurchasesError) -> Unit = {}, onSuccess: (CustomerInfo) -> Unit) {
    onSuccess(customerInfo())
}
