/*
 * Hosts the fares screen as Compose UI inside a fragment: the returned view is a ComposeView that
 * renders FaresScreen, and the screen's energy callback starts EnergyActivity with the fragment's
 * context.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import app.ui.compose.FaresScreen

class FaresComposeFragment : Fragment() {

    companion object {
        fun create(): FaresComposeFragment {
            return FaresComposeFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Keeps the composition alive until the fragment's view tree lifecycle is destroyed,
            // rather than disposing it when the view is detached.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )

            setContent {
                val onEnergyClick = remember(this@FaresComposeFragment) {
                    { EnergyActivity.start(requireContext()) }
                }
                FaresScreen(onEnergyClick)
            }
        }
    }
}
