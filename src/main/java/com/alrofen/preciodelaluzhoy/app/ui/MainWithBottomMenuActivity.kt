/*
 * Hosts a bottom navigation bar whose tabs each show one fragment in a shared container. A tap is
 * mapped to a TabsViewModel.Tab and passed to selectTab. The activity collects selectedTab and,
 * for each emitted tab, syncs the bar's highlighted item and shows that tab's fragment. Each tab's
 * fragment is created the first time the tab is shown and tagged with tab.tag; after that it is
 * only hidden and shown.
 */
package com.alrofen.preciodelaluzhoy.app.ui

import app.notification.viewmodel.TabsViewModel
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import base.BaseActivity
import com.boira.purchases.lib.ui.PurchasesFragment
import com.google.android.material.navigation.NavigationBarView
import com.alrofen.preciodelaluzhoy.databinding.ActivityMainWithBottomMenuBinding
import i8.ActivityInitializer
import kotlinx.coroutines.launch
import l5.OtherFragmentHost
import org.koin.androidx.viewmodel.ext.android.viewModel
import s7.Styles
import s7.ViewIds

class MainWithBottomMenuActivity : BaseActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, MainWithBottomMenuActivity::class.java))
        }
    }

    private lateinit var binding: ActivityMainWithBottomMenuBinding
    private val viewModel by viewModel<TabsViewModel>()

    /**
     * Called only when no fragment with the tab's tag exists yet; later selections reuse the
     * fragment found by that tag.
     */
    private fun createFragment(tab: TabsViewModel.Tab): Fragment {
        return when (tab) {
            TabsViewModel.Tab.Settings -> SettingsFragment.create()
            TabsViewModel.Tab.Prices -> PricesFragment.create()
            TabsViewModel.Tab.Fares -> FaresComposeFragment.create()
            TabsViewModel.Tab.Purchases -> PurchasesFragment.create(true)
            TabsViewModel.Tab.Other -> OtherFragmentHost.create()
        }
    }

    private val navListener = NavigationBarView.OnItemSelectedListener { item ->
        onNavItemSelected(item)
    }

    /**
     * Maps the tapped item to a tab and hands it to the view model instead of switching fragments
     * here, so every tab change goes through the selectedTab flow; an id outside the five known
     * ones throws.
     */
    private fun onNavItemSelected(item: MenuItem): Boolean {
        val tabItem = when (item.itemId) {
            ViewIds.navSettings -> TabsViewModel.Tab.Settings
            ViewIds.navPrices -> TabsViewModel.Tab.Prices
            ViewIds.navPurchases -> TabsViewModel.Tab.Purchases
            ViewIds.navFares -> TabsViewModel.Tab.Fares
            ViewIds.navOther -> TabsViewModel.Tab.Other
            else -> throw IllegalArgumentException("Unexpected tab id")
        }
        viewModel.selectTab(tabItem)
        // Returning true lets the bar mark the tapped item as selected.
        return true
    }

    private fun showTabFragment(tab: TabsViewModel.Tab) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setCustomAnimations(
            android.R.animator.fade_in,
            android.R.animator.fade_out
        )
        // Hide other fragments
        for (fragment in supportFragmentManager.fragments) {
            // Hidden fragments stay added, so a tab keeps its fragment and its state when the user
            // switches away and back.
            if (fragment.isVisible && fragment.tag != tab.tag) {
                transaction.hide(fragment)
            }
        }
        // Find or add current tab fragment
        val fragment = supportFragmentManager.findFragmentByTag(tab.tag)
        if (fragment == null) {
            val newFragment = createFragment(tab)
            transaction.add(
                ViewIds.fragmentContainer,
                newFragment,
                tab.tag
            )
        } else {
            transaction.show(fragment)
        }
        transaction.commit()
    }

    private fun updateNavSelection(tab: TabsViewModel.Tab) {
        val itemId = when (tab) {
            TabsViewModel.Tab.Settings -> ViewIds.navSettings
            TabsViewModel.Tab.Prices -> ViewIds.navPrices
            TabsViewModel.Tab.Fares -> ViewIds.navFares
            TabsViewModel.Tab.Purchases -> ViewIds.navPurchases
            TabsViewModel.Tab.Other -> ViewIds.navOther
        }
        // The listener is removed before the item is set in code so the change is not fed back
        // into selectTab. It is reattached in every case, which is also how it first gets
        // installed after onCreate left it null.
        if (binding.bottomNavigation.selectedItemId != itemId) {
            binding.bottomNavigation.setOnItemSelectedListener(null)
            binding.bottomNavigation.selectedItemId = itemId
        }
        binding.bottomNavigation.setOnItemSelectedListener(navListener)
    }

    /**
     * Back sends the whole task to the background instead of finishing this activity.
     */
    override fun onBackPressed() {
        moveTaskToBack(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(Styles.AppTheme)
        super.onCreate(savedInstanceState)
        ActivityInitializer.init(this, savedInstanceState)
        binding = ActivityMainWithBottomMenuBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Bottom navigation (Material) setup
        binding.bottomNavigation.apply {
            setOnItemSelectedListener(null)
            // Reselecting the current tab does nothing
            setOnItemReselectedListener { }
            // Prices is highlighted at start while no listener is set, so this does not call
            // selectTab.
            selectedItemId = ViewIds.navPrices
        }

        lifecycleScope.launch {
            // Collection runs only while the activity is at least STARTED, so fragment
            // transactions are not committed while it is stopped.
            repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    viewModel.selectedTab.collect { tab ->
                        updateNavSelection(tab)
                        showTabFragment(tab)
                    }
                }
            }
        }
    }
}
