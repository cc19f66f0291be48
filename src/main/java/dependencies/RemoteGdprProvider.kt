/*
 * Shows the notice as a suspending call: showNotice sets a listener that resumes its coroutine and
 * opens GdprAskActivity, and onNoticeClosed takes that listener out as it runs it.
 */
package dependencies

import android.content.Context
import android.content.Intent
import com.alrofen.gdpr.lib.ui.GdprAskActivity
import consent.GdprNoticeProvider
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/** Shows the notice in GdprAskActivity, which reports its closing through onNoticeClosed(). */
class RemoteGdprProvider(private val context: Context) : GdprNoticeProvider {
    fun interface NoticeListener {
        fun onNoticeClosed()
    }

    private var listener: NoticeListener? = null

    /**
     * Passing null clears the listener, so a later onNoticeClosed does nothing.
     */
    fun setNoticeListener(listener: NoticeListener?) {
        this.listener = listener
    }

    /** Tells the listener once. */
    fun onNoticeClosed() {
        listener?.also { listener = null }?.onNoticeClosed()
    }

    override suspend fun showNotice() = suspendCancellableCoroutine { continuation ->
        setNoticeListener { continuation.resume(Unit) }
        // NEW_TASK lets the activity start from a context that is not an activity.
        context.startActivity(Intent(context, GdprAskActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
