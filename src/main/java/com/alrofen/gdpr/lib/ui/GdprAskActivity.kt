/*
 * Shows a consent notice dialog fragment from an activity that lets touches pass through, and
 * finishes once the fragment reports that it was dismissed. The notice provider comes from Koin
 * under the GDPR_REMOTE_PROVIDER qualifier. When that provider is a RemoteGdprProvider, it is told
 * when the notice closes, and its notice listener is cleared when the activity pauses while
 * finishing.
 */
package com.alrofen.gdpr.lib.ui

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import consent.GdprNoticeProvider
import dependencies.RemoteGdprProvider
import logging.AppLogger
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

class GdprAskActivity : AppCompatActivity(), ConsentNoticeFragment.ConsentNoticeListener{

    companion object

    private val noticeQualifier = named("GDPR_REMOTE_PROVIDER")

    private val noticeProvider by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoin().get<GdprNoticeProvider>(
            GdprNoticeProvider::class,
            noticeQualifier,
            null
        )
    }


    /**
     * If a fragment with this tag already exists, for example one the FragmentManager restored
     * after recreation, it is shown again instead of adding a second. Otherwise a new instance is
     * created and shown.
     */
    private fun showConsentNotice() {
      supportFragmentManager.findFragmentByTag("gdprNotice")?.let {
          AppLogger.d("reusing fragment")
          supportFragmentManager.beginTransaction().apply {
              show(it)
              commit()
          }
          return
      } ?: run {
          AppLogger.d("gdprNotice Fragment is null")
      }

        ConsentNoticeFragment.newInstance().show(supportFragmentManager, "gdprNotice")

    }


    /**
     * The fragment calls this; the safe cast skips the close notice when the provider is some
     * other type.
     */
    override fun onNoticeDismissed() {
        (noticeProvider as? RemoteGdprProvider)?.onNoticeClosed()
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        AppLogger.d("GdprAskActivity created")

        showConsentNotice()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.d("onDestroy GdprAskActivity")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.d("onPause GdprAskActivity")
        // The listener is cleared only when the activity is leaving for good. A pause for a
        // configuration change or for going to the background keeps it.
        if (this.isFinishing) {
            (noticeProvider as? RemoteGdprProvider)?.setNoticeListener(null)
        }
    }
    override fun onResume() {
        super.onResume()

        AppLogger.d("onResume GdprAskActivity")

    }

}
