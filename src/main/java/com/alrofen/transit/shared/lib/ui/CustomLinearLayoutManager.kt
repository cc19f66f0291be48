package com.alrofen.transit.shared.lib.ui

import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    /**
     * Always reports false, replacing the inherited O1 result.
     */
    override fun O1(): Boolean {
        return false
    }
}
