// Stand-in for the AdMob banner API (an ad service, not served): only the members the code calls.
// A load answers through the ad view's listener on the main thread: loaded when the ad unit fills
// (AdView.fills; by default no unit fills), else failed with code 3, no fill. destroy() marks the
// view released.
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import kotlin.math.roundToInt

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(error: LoadAdError) {}
}

class LoadAdError(val code: Int, val message: String) {
    override fun toString() = "LoadAdError(code=$code, message=$message)"
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

class AdSize(val width: Int, val height: Int) {
    fun getWidthInPixels(context: Context): Int = (width * context.resources.displayMetrics.density).roundToInt()

    companion object {
        /** A banner as wide as asked, 50 dp high (90 dp from 728 dp wide). */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int) =
            AdSize(width, if (width >= 728) 90 else 50)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var adSize: AdSize? = null
    var adUnitId: String? = null
    var adListener: AdListener = AdListener()
    var isDestroyed = false
        private set

    fun loadAd(request: AdRequest) {
        val listener = adListener
        val unit = adUnitId
        // Nothing checks for a missing adSize, where the AdMob AdView throws if the size or unit
        // is not set before loadAd; the request itself is ignored.
        Handler(Looper.getMainLooper()).post {
            if (unit != null && fills(this)) listener.onAdLoaded() else listener.onAdFailedToLoad(LoadAdError(3, "No fill"))
        }
    }

    fun destroy() {
        isDestroyed = true
    }

    companion object {
        /** Which ad views (by their ad unit) fill a request. */
        var fills: (AdView) -> Boolean = { false }
    }
}
