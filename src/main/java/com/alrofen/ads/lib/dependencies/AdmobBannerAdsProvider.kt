/*
 * Supplies AdMob adaptive banner views to the UI through a state flow. Initialization fetches the
 * ad configuration and the screen width. If ads are shown, it registers a process lifecycle
 * observer and loads one banner from the default ad unit. After that first request, a cascade
 * walks the floor ad units from highest price to lowest, one request at a time, and publishes the
 * first view that fills. While the app is in the foreground, a one-minute ticker refetches the
 * configuration and then starts a cascade, skips one already running, or clears the banner when
 * ads are off.
 */
package com.alrofen.ads.lib.dependencies

import adsconfig.AdsConfiguration
import adsprovider.AdsProvider
import android.app.Application
import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import configsource.ConfigSource
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow
import logging.AppLogger
import result.ParseFailure
import result.ParseResult
import result.ParseSuccess

class AdmobBannerAdsProvider(
    private val application: Application,
    private val configSource: ConfigSource,
    private val adUnitSource: AdUnitSource
) : AdsProvider, CoroutineScope {

    companion object {
        /**
         * Ordered from highest to lowest. The same index picks the price logged here and
         * floorAdUnitIds()[index], so the two lists are paired by position, and the 0.00 entry is
         * the last step of a cascade.
         */
        val floorPrices = listOf(4.00, 3.00, 2.00, 1.50, 1.00, 0.70, 0.50, 0.35, 0.20, 0.10, 0.08, 0.06, 0.04, 0.00)
    }

    /**
     * Parent of every coroutine launched here. The context below pairs it with the main
     * dispatcher, so the flags below are read and written on the main thread.
     */
    private val job = Job()

    /**
     * Set by the lifecycle observer and read by getFirstBanner to decide whether the ticker may
     * start right away.
     */
    private var isForeground = false
    private var isInitialized = false
    /**
     * Becomes true once the first banner request has finished, whether or not it filled. It keeps
     * onStart from starting the ticker before that.
     */
    private var areBannersLoaded = false
    /**
     * True from initCascade until a floor fills or the last floor fails. Ticks skip starting a
     * cascade while it is set.
     */
    private var cascading = false
    /**
     * Assigned in the init coroutine before the observer is registered, so the observer's reads
     * come after it.
     */
    private lateinit var savedAdsConfiguration: AdsConfiguration
    override val bannerFlow = MutableStateFlow<AdView?>(null)

    /**
     * Banner width in dp, passed to the adaptive size calculation. It is set once at init.
     */
    var adWidth: Int = 0

    /**
     * Counts ticker starts and appears only in logs.
     */
    private var flowSessionIteration = 0
    private var timerJob: Job? = null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Emits an increasing tick every minute while this scope is active
     */
    private fun getInfiniteTickerFlow(): Flow<Int> = flow {
        var iteration = 0
        // The first tick is emitted as soon as collection begins, so a ticker start checks the
        // configuration at once. Cancelling timerJob ends the loop at delay.
        while (this@AdmobBannerAdsProvider.isActive) {
            iteration++
            emit(iteration)
            delay(60000)
        }
    }

    override suspend fun loadBanner(adWidth: Int): AdView? {
        return null
    }

    private fun getFirstAdWidth() : Int {
        val windowManager =
            application.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val density = outMetrics.density
        val widthPixels = outMetrics.widthPixels.toFloat()

        // Converts pixels to dp, truncating. For example, 1080 px at density 2.625 gives 411.43,
        // stored as 411.
        val firstCalculation = (widthPixels / density).toInt()
        AppLogger.debug("BannerAds", "Calculated First AdWidth: $widthPixels $firstCalculation")
        return firstCalculation
    }

    /**
     * Start to request a banner along the floor prices
     */
    private fun initCascade() {
        AppLogger.debug("BannerAds", "initCascade called")

        cascading = true
        var floorPriceIndex = 0
        // A cascade always begins at index 0, the 4.00 floor.
        getAdViewForFloorIndex(floorPriceIndex)
    }

    /**
     * Trigger creation of AdView from AdUnit from AdMob
     */
    private fun getAdViewForFloorIndex(floorIndex: Int) {
        AppLogger.debug("BannerAds", "getAdViewForFloorIndex $floorIndex ${floorPrices[floorIndex].toString()}}")

        val adView = AdView(application)
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(application, adWidth)
        adView.adSize = adSize
        adView.adUnitId = adUnitSource.floorAdUnitIds()[floorIndex]
        // The next floor is requested only from inside this coroutine after a failure, so requests
        // run one after another. If floors 0 to 2 fail and floor 3 (1.50) fills, that view is
        // published. If all 14 floors fail, the shown banner is left unchanged.
        launch {
            val result = loadBannerAd(adView, buildAdRequest())
            if (result is ParseSuccess) {
                AppLogger.debug("BannerAds", "Cascade Success for floor ${floorPrices[floorIndex]}")
                cascading = false
                // The first floor that fills replaces the current banner. Because floors run high
                // to low, that is the highest floor that filled.
                // The view it replaces is destroyed.
                bannerFlow.value?.destroy()
                bannerFlow.value = adView
            }
            if (result is ParseFailure) {
                val error = result.error
                AppLogger.debug("BannerAds", "Cascade failure for floor ${floorPrices[floorIndex]} - ${error.code} - ${error.message}")
                adView.destroy()

                // Try the next floor unless this was the last one
                if (floorIndex != floorPrices.lastIndex) {
                    getAdViewForFloorIndex(floorIndex + 1)
                } else {
                    cascading = false
                }
            }
        }
    }


    /**
     * Suspends until the load or failure callback fires. Any listener already on the AdView is
     * replaced.
     * The listener steps down after its first callback, so a later load or refresh of the
     * same view resumes nothing.
     */
    private suspend fun loadBannerAd(adView: AdView, adRequest: AdRequest) =
        suspendCoroutine<ParseResult<AdView, LoadAdError>> { continuation ->

            adView.adListener = object : AdListener() {
                override fun onAdFailedToLoad(error: LoadAdError) {
                    adView.adListener = AdListener()
                    continuation.resume(ParseFailure(error))
                }

                override fun onAdLoaded() {
                    adView.adListener = AdListener()
                    continuation.resume(ParseSuccess(adView))
                }
            }

            // The request runs asynchronously, and the listener above resumes the suspended
            // caller.
            adView.loadAd(adRequest)
        }

    override fun initBannerAdsProvider() {
        // Set before the configuration fetch, so the observer sees true whenever it runs.
        isInitialized = true
        AppLogger.debug("BannerAds", "initBannerAdsProvider")
        launch {
            // Get first config
            savedAdsConfiguration = configSource.fetchConfiguration()
            adWidth = getFirstAdWidth()
            AppLogger.debug("BannerAds", "Obtained first adsConfiguration: $savedAdsConfiguration")
            if (savedAdsConfiguration.showAds()) {
                // The observer is registered only when the first configuration shows ads.
                // Otherwise neither it nor the ticker is set up. Adding an observer to an already
                // started process lifecycle delivers onStart at once, which sets isForeground.
                ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
                    override fun onStart(owner: LifecycleOwner) {
                        isForeground = true
                        AppLogger.debug("BannerAds", "AdmobAdsProvider onAppForegrounded, isInitialized: $isInitialized")
                        if (isInitialized) {
                            // On the catch-up call at registration, areBannersLoaded is still
                            // false, so getFirstBanner starts the ticker instead.
                            if (savedAdsConfiguration.showAds() && areBannersLoaded) startTicker()
                        }
                    }

                    override fun onStop(owner: LifecycleOwner) {
                        isForeground = false
                        AppLogger.debug("BannerAds", "AdmobAdsProvider onAppBackgrounded")
                        // Only the ticker stops here. A cascade already in progress keeps running.
                        stopTicker()
                    }
                })

                // Get first banner for UI
                getFirstBanner()
            } else {
                AppLogger.debug("BannerAds", "Show ads false")
            }
        }
    }

    private fun getFirstBanner() {
        AppLogger.debug("BannerAds", "getFirstBanner called")
        val adView = AdView(application)
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(application, adWidth)
        AppLogger.debug("BannerAds", "AdView Height: ${adSize.height}dp - ${adSize.getWidthInPixels(application.applicationContext)}px")
        adView.adSize = adSize
        // The initial request uses the default unit rather than any floor unit.
        adView.adUnitId = adUnitSource.defaultAdUnitId()

        AppLogger.debug("BannerAds", "onAd requesting initial ad with floor 0.00")
        launch {
            val result = loadBannerAd(adView, buildAdRequest())

            if (result is ParseSuccess) {
                AppLogger.debug("BannerAds", "Initial Banner success")
                bannerFlow.value = result.value
            }
            if (result is ParseFailure) {
                val error = result.error
                AppLogger.debug("BannerAds", "Initial Banner error - ${error.code} - ${error.message}")
                adView.destroy()
            }

            // This is set even when the initial request failed, so the cascade and ticker start
            // either way.
            // The ticker starts only in the foreground; else onStart starts it.
            areBannersLoaded = true
            initCascade()
            if (isForeground) startTicker()
        }
    }

    private fun startTicker() {
        AppLogger.debug("BannerAds", "startTicker called")
        // The previous ticker is cancelled first, so only one runs, and each restart begins again
        // at tick 1.
        flowSessionIteration++
        timerJob?.cancel()
        timerJob = launch {
            getInfiniteTickerFlow().collect { tick ->
                AppLogger.debug("BannerAds", "Flow Session $flowSessionIteration, Tick $tick")
                // Each tick's work runs as a child of timerJob, so stopTicker also cancels a fetch
                // still in flight.
                launch {
                    savedAdsConfiguration = configSource.fetchConfiguration()
                    // If ads are on and no cascade is running, a cascade starts. If a cascade is
                    // running, it is left to finish. If ads are off, the ticker stops and the
                    // banner is cleared.
                    if (!cascading && savedAdsConfiguration.showAds()) {
                        initCascade()
                    } else if (savedAdsConfiguration.showAds()) {
                        AppLogger.debug("BannerAds", "Not necessary to start cascade")
                    } else {
                        AppLogger.debug("BannerAds", "Removing Banners, showAds = false")
                        stopTicker()
                        // A null value tells collectors to remove the shown banner.
                        // The removed view is destroyed.
                        bannerFlow.value?.destroy()
                        bannerFlow.emit(null)
                    }
                }
            }
        }
    }

    private fun stopTicker() {
        AppLogger.debug("BannerAds", "stopTicker called")
        timerJob?.cancel()
    }

    private fun buildAdRequest(): AdRequest {
        // A plain request with no extras. Each load builds a new one.
        return AdRequest.Builder().build()
    }
}
