/*
 * Checks that a CustomConstraintLayoutView, registered as an observer of its host's lifecycle,
 * forwards resume, pause and destroy to its presenter and runs its attach work once.
 */
package com.alrofen.transit.shared.lib.ui

import android.content.Context
import androidx.activity.ComponentActivity
import com.alrofen.transit.shared.mvp.presenter.BasePresenter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomConstraintLayoutViewTest {
    /**
     * Records presenter calls in order, so the assertion also checks their sequence.
     */
    private class RecordingPresenter : BasePresenter {
        val calls = mutableListOf<String>()
        override fun pause() { calls += "pause" }
        override fun resume() { calls += "resume" }
        override fun destroy() { calls += "destroy" }
    }

    private class PresenterView(context: Context, private val presenter: BasePresenter) : CustomConstraintLayoutView(context) {
        override fun getBasePresenter() = presenter
        var attachedWork = 0
        override fun onAttachedWork() { attachedWork++ }
    }

    @Test
    fun hostLifecycleReachesThePresenterAndTheFirstAttachItsWork() {
        val presenter = RecordingPresenter()
        val host = Robolectric.buildActivity(ComponentActivity::class.java).create()
        val view = PresenterView(host.get(), presenter)
        host.get().setContentView(view)
        host.get().lifecycle.addObserver(view)

        // Two resumes and two pauses, then stop and destroy; visible() attaches the content view
        // to the window.
        host.start().resume().visible().pause().resume().pause().stop().destroy()

        // Nothing is recorded for start or stop, so only resume, pause and destroy reach the
        // presenter.
        assertEquals(listOf("resume", "pause", "resume", "pause", "destroy"), presenter.calls)
        assertEquals(1, view.attachedWork) // once, on the first attach to the window
    }
}
