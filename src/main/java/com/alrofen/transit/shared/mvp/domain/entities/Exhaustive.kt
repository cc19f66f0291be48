package com.alrofen.transit.shared.mvp.domain.entities

/** `when (x) { ... }.exhaustive` makes the when an expression, so the compiler checks every case. */
val <T> T.exhaustive: T
    get() = this
