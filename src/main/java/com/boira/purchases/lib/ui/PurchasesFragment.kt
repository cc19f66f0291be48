/*
 * Fills three texts and a link button from the purchases repository once the view exists, with the
 * button's visibility taken from the argument set in create. All repository calls run in the view
 * lifecycle's scope.
 */
package com.boira.purchases.lib.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.alrofen.preciodelaluzhoy.R
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import repository.PurchasesRepository

/** The Purchases tab: whether the user is ads-free, the current offering, and linking a subscription. */
class PurchasesFragment : Fragment() {

    companion object {
        private const val ARG_SHOW_LINK = "show_link_subscription"

        fun create(showLinkSubscription: Boolean) = PurchasesFragment().apply {
            // Arguments survive the fragment's recreation, unlike a constructor field.
            arguments = bundleOf(ARG_SHOW_LINK to showLinkSubscription)
        }
    }

    private val purchases: PurchasesRepository by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_purchases, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val statusText = view.findViewById<TextView>(R.id.purchasesStatusText)
        val offeringText = view.findViewById<TextView>(R.id.purchasesOfferingText)
        val linkButton = view.findViewById<Button>(R.id.purchasesLinkButton)
        val linkText = view.findViewById<TextView>(R.id.purchasesLinkText)
        // requireArguments throws when the fragment was built without create.
        linkButton.visibility = if (requireArguments().getBoolean(ARG_SHOW_LINK)) View.VISIBLE else View.GONE

        // Tied to the view's lifecycle, so leaving the screen cancels pending calls before they
        // write to destroyed views. The status is fetched first, then the offering.
        viewLifecycleOwner.lifecycleScope.launch {
            // Ok(true) shows the ads-free text and Ok(false) the with-ads text; an Err puts its
            // message into the error text.
            statusText.text = when (val adsFree = purchases.isAdsFreeUser()) {
                is Ok -> getString(if (adsFree.value) R.string.purchases_ads_free else R.string.purchases_with_ads)
                is Err -> getString(R.string.purchases_error, adsFree.error)
            }
            // An Err here shows the generic text, and its message is not displayed.
            offeringText.text = when (val offering = purchases.getOfferingResult()) {
                is Ok -> getString(R.string.purchases_offering, offering.value.identifier)
                is Err -> getString(R.string.purchases_no_offering)
            }
        }
        linkButton.setOnClickListener {
            // Each tap starts its own request, and the result replaces the link text: an Ok with
            // its message, an Err through the error string.
            viewLifecycleOwner.lifecycleScope.launch {
                linkText.text = when (val link = purchases.linkSubscription()) {
                    is Ok -> link.value.message
                    is Err -> getString(R.string.purchases_error, link.error)
                }
            }
        }
    }
}
