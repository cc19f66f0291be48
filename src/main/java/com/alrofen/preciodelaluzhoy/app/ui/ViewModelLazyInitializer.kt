/*
 * Implements the `() -> ViewModel` factory shape to create a `PricesViewModel` for a fragment
 * through Koin. Each call reads the store from `ownerProducer`, picks the creation extras, and
 * resolves the view model in the fragment's Koin scope with the given qualifier and parameters.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.notification.viewmodel.PricesViewModel

/**
 * The opt-in is needed because `resolveViewModel` is marked as Koin-internal API.
 */
@OptIn(KoinInternalApi::class)
internal class ViewModelLazyInitializer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val extrasProducer: (() -> CreationExtras)?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {
    /**
     * Always resolves `PricesViewModel`, whatever view model type the caller of this function
     * expects.
     */
    override fun invoke(): PricesViewModel {
        // `ownerProducer` runs on each invoke, so the owner is looked up at call time rather than
        // at construction.
        val viewModelStore = ownerProducer().viewModelStore
        // Falls back to the fragment's own extras when no producer is given or it yields none
        val extras = extrasProducer?.invoke() ?: fragment.defaultViewModelCreationExtras
        val koinScope = fragment.getKoinScope()

        return resolveViewModel(
            PricesViewModel::class,
            viewModelStore,
            extras = extras,
            qualifier = qualifier,
            scope = koinScope,
            parameters = parameters
        )
    }
}
