/*
 * Puts the RevenueCat SDK and a subscription backend behind PurchasesRepository. Construction
 * configures the shared Purchases instance and links its user to the Firebase user on each auth
 * state change, so later queries read that user's data. Callback-style SDK queries become suspend
 * functions that return a Result with a String error, and isAdsFreeUser builds on
 * getCustomerInfoResult. linkSubscription builds an authenticated GET from the ID token, uid and
 * app id, sends it with OkHttp and maps the JSON "message" to a LinkResult.
 */
package purchases

import android.content.Context
import authentication.Authenticator
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.github.michaelbull.result.coroutines.binding
import com.alrofen.transit.shared.mvp.domain.entities.apps.CompanyApp
import com.google.firebase.auth.FirebaseAuth
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.LogLevel
import com.revenuecat.purchases.Offering
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.PurchasesConfiguration
import com.revenuecat.purchases.getCustomerInfoWith
import com.revenuecat.purchases.getOfferingsWith
import com.revenuecat.purchases.logInWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLogger
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONException
import org.json.JSONObject
import repository.LinkResult
import repository.PurchasesRepository
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Handles operations on RevenueCat product purchases.
 */
class PurchasesProvider(
    private val context: Context,
    publicApiKey: String,
    private val authenticator: Authenticator
) : PurchasesRepository {
    /**
     * backendUrl is shared by every instance and read each time linkSubscription runs. The path is
     * appended with no separator, so the value needs a trailing slash.
     */
    companion object {
        /** The subscription backend; runs and tests point it at a server of their own. */
        var backendUrl = "https://backend.example/"
    }

    /**
     * configure must come before the listener is added, because the listener calls
     * Purchases.sharedInstance and may fire as soon as it is registered.
     */
    init {
        Purchases.logLevel = LogLevel.WARN
        Purchases.configure(
            PurchasesConfiguration.Builder(context, publicApiKey).build()
        )
        FirebaseAuth.getInstance().addAuthStateListener { logInToRevenueCat(it) }
    }

    private fun logInToRevenueCat(auth: FirebaseAuth) {
        // When no user is signed in, currentUser is null and no RevenueCat call is made. A failed
        // link is only logged and is never retried here.
        auth.currentUser?.let { user ->
            Purchases.sharedInstance.logInWith(
                user.uid,
                onError = { error ->
                    AppLogger.error("Purchases auth linking error: ${error.message}")
                },
                onSuccess = { _, created ->
                    AppLogger.info("Purchases auth linking successful for ${user.uid}; created = $created")
                }
            )
        }
    }

    /**
     * Lazy, so the client is built on the first linkSubscription call. Connect, read and write are
     * each limited to 30 seconds.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS).build()
    }

    override suspend fun isAdsFreeUser(): Result<Boolean, String> =
        withContext(Dispatchers.IO) {
            when (val customerInfoResult = getCustomerInfoResult()) {
                is Ok -> {
                    // A missing entitlement key gives Ok(false), not an error; only a failed
                    // customer-info fetch gives Err.
                    val entitlement = customerInfoResult.value.entitlements["ads_free_user"]
                    Ok(entitlement?.isActive ?: false)
                }
                is Err ->
                    Err(customerInfoResult.error)
            }
        }

    override suspend fun getOfferingResult(): Result<Offering, String> =
        withContext(Dispatchers.IO) {
            // suspendCoroutine turns the callback into a suspend call: the coroutine resumes with
            // whichever callback runs. A successful fetch with no current offering still returns
            // Err.
            suspendCoroutine { continuation ->
                Purchases.sharedInstance.getOfferingsWith(
                    onError = { error ->
                        continuation.resume(Err(error.toString()))
                    },
                    onSuccess = { offerings ->
                        val offering = offerings.current
                        if (offering != null) {
                            continuation.resume(Ok(offering))
                        } else {
                            continuation.resume(Err("Current Offering is null"))
                        }
                    }
                )
            }
        }

    override suspend fun getCustomerInfoResult(): Result<CustomerInfo, String> =
        withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                Purchases.sharedInstance.getCustomerInfoWith(
                    onError = { error ->
                        continuation.resume(Err(error.toString()))
                    },
                    onSuccess = { customerInfo ->
                        continuation.resume(Ok(customerInfo))
                    }
                )
            }
        }

    override suspend fun linkSubscription(): Result<LinkResult, String> =
        withContext(Dispatchers.IO) {
            // The cache is cleared first, so a later getCustomerInfoResult fetches fresh data
            // after the backend has linked the purchase.
            Purchases.sharedInstance.invalidateCustomerInfoCache()
            AppLogger.info("Current package; ${context.packageName}")
            // binding stops at the first failed bind: if idToken fails, no request is built and
            // its error reaches the Err branch below.
            val requestResult = binding<Request, String> {
                val idToken = authenticator.idToken().bind()
                val uid = authenticator.userId()
                val appId = CompanyApp.getCompanyAppByPackage(context.packageName).id
                val request = Request.Builder()
                    .get()
                    .url("${backendUrl}linkSubscription?appId=$appId&uid=$uid")
                    .addHeader("Authorization", "Bearer $idToken")
                    .build()
                request
            }
            // Ok carries a built request and Err carries the token error, which is returned
            // unchanged.
            when (requestResult) {
                is Ok -> try {
                    // use closes the response on every path. Any non-2xx status gives Err with the
                    // code, so a 404 gives "Error response code 404".
                    val result = httpClient.newCall(requestResult.value).execute().use { response ->
                        if (!response.isSuccessful) {
                            Err("Error response code ${response.code}")
                        } else {
                            val bodyString = response.body!!.string()
                            try {
                                val jsonObject = JSONObject(bodyString)
                                // getString throws JSONException when "message" is missing, and so
                                // does a malformed body. Both are caught below and returned as
                                // Err.
                                val message = jsonObject.getString("message")
                                AppLogger.info(jsonObject.toString())
                                Ok(LinkResult.fromMessage(message))
                            } catch (e: JSONException) {
                                Err(e.localizedMessage ?: e.toString())
                            }
                        }
                    }
                    result
                } catch (e: IOException) {
                    Err(e.localizedMessage ?: e.toString())
                }
                is Err -> Err(requestResult.error)
            }
        }
}
