package com.alrofen.transit.shared.mvp.domain.entities

/** Makes a `when` an expression, so the compiler requires a branch for every case. */
val <T> T.exhaustive: T
    get() = this
