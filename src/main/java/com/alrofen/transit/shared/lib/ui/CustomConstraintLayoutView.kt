/*
 * Base view that passes host lifecycle events to the presenter its subclass returns, and runs
 * setup once, on the first window attach. Pause and destroy are forwarded directly, while resume
 * goes through the skipResume check first. getBasePresenter() is called anew for every event, so
 * it must return a usable presenter whenever the host lifecycle moves.
 */
package com.alrofen.transit.shared.lib.ui

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.alrofen.transit.shared.mvp.presenter.BasePresenter

abstract class CustomConstraintLayoutView protected constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), LifecycleObserver, BasePresenter.View {
    private var skipResume = false
    private var pendingAttach = true // the first attach runs onAttachedWork

    abstract fun getBasePresenter(): BasePresenter

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onActivityPause() {
        getBasePresenter().pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onActivityDestroy() {
        getBasePresenter().destroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onActivityResume() {
        if (skipResume) {
            skipResume = false
        } else {
            getBasePresenter().resume()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Later attaches, after a detach and re-attach, skip onAttachedWork, so setup placed there
        // runs once per view instance.
        if (pendingAttach) {
            pendingAttach = false
            onAttachedWork()
        }
    }

    abstract fun onAttachedWork()
}
