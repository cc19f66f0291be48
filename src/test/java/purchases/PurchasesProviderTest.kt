/*
 * Exercises PurchasesProvider against the test purchases instance and a mock backend. It covers
 * the ads-free entitlement, the missing offering, linking a subscription for the signed-in user,
 * and the purchases tab's unpaid state. Each test gets a fresh server and a signed-out auth, and
 * init sets the backend URL before any call is made.
 */
package purchases

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import authentication.FirebaseAuthenticator
import com.alrofen.preciodelaluzhoy.R
import com.boira.purchases.lib.ui.PurchasesFragment
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.revenuecat.purchases.Purchases
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import repository.LinkResult
import settings.ConfigModule

@RunWith(RobolectricTestRunner::class)
class PurchasesProviderTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Signed out at construction, so each test starts with no user.
     */
    private val auth = FirebaseAuth.getInstance().apply { signOut() }
    private val server = MockWebServer().apply { start() }
    private val provider = PurchasesProvider(app, "key", FirebaseAuthenticator(auth))

    init {
        // A companion property, so every provider in the process now sends its requests to this
        // server.
        PurchasesProvider.backendUrl = server.url("/").toString()
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aNewUserIsNotAdsFreeAndHasNoOffering() = runBlocking {
        // A new user has no entitlement and no current offering, and the error carries the
        // provider's fixed message.
        assertEquals(Ok(false), provider.isAdsFreeUser())
        assertEquals(Err("Current Offering is null"), provider.getOfferingResult())
        // Adding the entitlement on the shared purchases instance turns the answer to true, which
        // shows the provider reads the entitlement on every call.
        Purchases.sharedInstance.activeEntitlements.add("ads_free_user")
        assertEquals(Ok(true), provider.isAdsFreeUser())
    }

    @Test
    fun linkingSendsTheSignedInUsersTokenAndReadsTheBackendsMessage() = runBlocking {
        auth.signIn(FirebaseUser("user-1"))
        // After sign-in, the purchases app user ID matches the auth uid.
        assertEquals("user-1", Purchases.sharedInstance.appUserID)
        // The expected token is read through a fresh authenticator on the same auth instance,
        // which is also how the provider gets it.
        val token = (FirebaseAuthenticator(auth).idToken() as Ok).value
        server.enqueue(MockResponse().setBody("""{"message":"linked"}"""))
        assertEquals(Ok(LinkResult("linked")), provider.linkSubscription())
        val request = server.takeRequest()
        // The request carries the app id and the uid as query parameters and the ID token as a
        // bearer header.
        assertEquals("/linkSubscription?appId=preciodelaluzhoy&uid=user-1", request.path)
        assertEquals("Bearer $token", request.getHeader("Authorization"))

        // A 500 response becomes an error that names the code. A JSON body without a message, and
        // a body that is not JSON at all, also come back as errors.
        server.enqueue(MockResponse().setResponseCode(500))
        assertEquals(Err("Error response code 500"), provider.linkSubscription())
        server.enqueue(MockResponse().setBody("""{"status":"ok"}"""))
        assertTrue(provider.linkSubscription() is Err)
        server.enqueue(MockResponse().setBody("not json"))
        assertTrue(provider.linkSubscription() is Err)
    }

    @Test
    fun withoutASignedInUserNoRequestIsSent() = runBlocking {
        // Without a user, the provider fails before making any network call.
        assertEquals(Err("No signed-in user"), provider.linkSubscription())
        assertEquals(0, server.requestCount)
    }

    @Test
    fun thePurchasesTabShowsTheUnpaidState() {
        // The purchases tab resolves its dependencies through Koin, so a graph from ConfigModule
        // is started for this test only. It is stopped in finally even when an assert fails.
        startKoin { androidContext(app); properties(ConfigModule.keysFor("key")); modules(ConfigModule.module()) }
        try {
            val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, PurchasesFragment.create(true)).commitNow()
            val offering = activity.findViewById<TextView>(R.id.purchasesOfferingText)
            // Polls up to 200 times, about two seconds of sleeps in all, until the offering text
            // has been set asynchronously.
            repeat(200) { if (offering.text.isEmpty()) { Thread.sleep(10); ShadowLooper.idleMainLooper() } }
            assertEquals(app.getString(R.string.purchases_with_ads), activity.findViewById<TextView>(R.id.purchasesStatusText).text)
            assertEquals(app.getString(R.string.purchases_no_offering), offering.text)
        } finally {
            stopKoin()
        }
    }
}
