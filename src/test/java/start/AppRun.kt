/*
 * Launches the app through its launcher intent and follows LoadingActivity to the main screen,
 * optionally selecting a tab. For each screen it prints the visible texts and writes a PNG. Prices
 * come from a plain MockWebServer that reads files from a folder, so any day files can be served.
 * When no folder is given, the sample folder is built from PricesServer's JSON. WorkManager is
 * initialized synchronously before the app starts.
 */
package start

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.fares.PricesProvider
import com.alrofen.preciodelaluzhoy.R
import com.alrofen.preciodelaluzhoy.app.ui.LoadingActivity
import com.alrofen.preciodelaluzhoy.app.ui.MainWithBottomMenuActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import s7.ViewIds
import testing.AppStart
import testing.await
import testing.PricesServer
import java.io.File
import java.time.LocalDate
import java.time.ZoneId
import java.util.concurrent.TimeUnit

/**
 * The README's start: runs the app as the launcher does, from LoadingActivity to the main screen,
 * printing what each screen shows and saving a PNG of it under target/screens/. The prices come
 * from a local server over the day files of -Dprices.dir (by default a sample folder written for
 * today under target/); -Dtab=settings|prices|fares|purchases|other picks the tab shown.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AppRun {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun run() {
        val server = MockWebServer().apply { dispatcher = FolderDispatcher(pricesFolder()); start() }
        // Set after start(), because the URL is known only once the server is listening.
        PricesProvider.baseUrl = server.url("/").toString()
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        AppStart.start()

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LoadingActivity::class.java)
        val loading = Robolectric.buildActivity(LoadingActivity::class.java, launcher).setup().get()
        show("loading", loading)
        // Advances the looper until the loading screen starts its successor; that intent then
        // builds the main activity.
        val next = await { shadowOf(app).nextStartedActivity }
        val main = Robolectric.buildActivity(MainWithBottomMenuActivity::class.java, next).setup().get()
        val tabs = mapOf(
            "settings" to ViewIds.navSettings, "prices" to ViewIds.navPrices, "fares" to ViewIds.navFares,
            "purchases" to ViewIds.navPurchases, "other" to ViewIds.navOther,
        )
        // A missing or blank tab property keeps the default tab. An unknown name throws from
        // getValue, which fails the run.
        System.getProperty("tab")?.takeIf { it.isNotBlank() }?.let { tab ->
            main.findViewById<BottomNavigationView>(R.id.bottomNavigation).selectedItemId = tabs.getValue(tab.lowercase())
        }
        // Runs about four seconds of looper time, with short sleeps so background work can post
        // back, before the final capture.
        repeat(40) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        show("main", main)
        server.shutdown()
    }

    private fun pricesFolder(): File = System.getProperty("prices.dir")?.takeIf { it.isNotBlank() }?.let(::File)
        ?: File("target/sample-prices").also { folder ->
            val today = LocalDate.now(ZoneId.of("Europe/Madrid"))
            for (date in listOf(today, today.plusDays(1))) for (fare in PricesServer.ALL) {
                // A fare with several areas goes in a folder named by its code; a single-area fare
                // goes in its code followed by 2. For example, code X with one area gives
                // X2/X-<date>.json.
                val name = if (fare.geoIds().size > 1) "${fare.code()}/" else "${fare.code()}2/"
                // Sample prices swing by 60 around 80 with the hour. Geo id 8741 at hour 0 gives
                // 80.0, and each geo id above it adds 5.
                File(folder, "$name${fare.code()}-$date.json").apply { parentFile!!.mkdirs() }.writeText(PricesServer.dayJson(fare, date) { _, geoId, hour -> 80.0 + 60 * Math.sin(hour / 4.0) + (geoId - 8741) * 5 })
            }
        }

    private class FolderDispatcher(val folder: File) : Dispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            // Paths are taken relative to the folder, and anything that is not an existing file
            // answers 404.
            val file = File(folder, request.path!!.removePrefix("/"))
            return if (file.isFile) MockResponse().setBody(file.readText()) else MockResponse().setResponseCode(404)
        }
    }

    private fun show(name: String, activity: AppCompatActivity) {
        val root = activity.window.decorView
        println("== $name: ${activity.javaClass.simpleName}")
        activity.supportActionBar?.title?.let { println("[title] $it") }
        texts(root).forEach { println(it) }
        // Sizes are clamped to 1 because createBitmap rejects a zero width or height, which a view
        // that has not been laid out would have.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // Without this fill the bitmap starts transparent; filling it white gives the PNG a solid
        // background.
        bitmap.eraseColor(Color.WHITE)
        root.draw(Canvas(bitmap))
        val png = File("target/screens/$name.png").apply { parentFile!!.mkdirs() }
        // PNG is lossless, so the quality argument has no effect.
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${png.path}")
    }

    private fun texts(view: View): List<String> = when {
        // Hidden views print nothing, and neither do their children.
        !view.isShown -> emptyList()
        // A Compose host holds no TextViews, so its texts come from the unmerged semantics tree
        // and are marked [compose].
        view is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { "[compose] ${it.text}" } }
        // Blank texts are dropped so empty labels do not print as empty lines.
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
