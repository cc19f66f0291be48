/*
 * Inflates each view by reflection on the binding class, then keeps the binding until the view is
 * destroyed.
 */
package com.alrofen.transit.shared.lib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.reflect.KClass

/**
 * A fragment whose view is inflated by the binding class it is given (through the binding's static
 * inflate(LayoutInflater, ViewGroup?, Boolean)); [binding] is there from onCreateView to
 * onDestroyView.
 */
abstract class BaseBindingFragment<VB : ViewBinding>(private val bindingClass: KClass<VB>) : Fragment() {
    private var _binding: VB? = null
    /**
     * Reading it outside that window throws NullPointerException.
     */
    val binding: VB
        get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Boolean's primitive type matches Java's boolean parameter; a class without this static
        // inflate throws NoSuchMethodException.
        val inflate = bindingClass.java.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        @Suppress("UNCHECKED_CAST")
        _binding = inflate.invoke(null, inflater, container, false) as VB
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
