/*
 * Adds pause, resume and destroy, which the host screen calls at those lifecycle points.
 */
package com.alrofen.transit.shared.mvp.presenter

/** A presenter that follows the lifecycle of the screen hosting its view. */
interface BasePresenter : Presenter {
    /** What a BasePresenter drives. */
    interface View

    fun pause()
    fun resume()
    fun destroy()
}
