package com.alrofen.transit.shared.mvp.presenter

/** What drives a screen's view. */
interface Presenter
