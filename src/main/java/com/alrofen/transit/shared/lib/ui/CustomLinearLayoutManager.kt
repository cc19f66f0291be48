package com.alrofen.transit.shared.lib.ui

import androidx.recyclerview.widget.LinearLayoutManager

class CustomLinearLayoutManager protected constructor() : LinearLayoutManager(null) {
    /**
     * Always reports false, replacing the inherited supportsPredictiveItemAnimations result.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
