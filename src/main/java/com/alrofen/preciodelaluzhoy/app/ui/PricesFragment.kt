package com.alrofen.preciodelaluzhoy.app.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.github.mikephil.charting.formatter.ValueFormatter
import com.alrofen.preciodelaluzhoy.app.databinding.FragmentPricesBinding
import com.alrofen.preciodelaluzhoy.app.databinding.ItemErrorRetryLayoutBinding
import com.alrofen.preciodelaluzhoy.app.databinding.PricesInfoLayoutBinding
import com.alrofen.transit.shared.mvp.domain.entities.exhaustive
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import extensions.hide
import extensions.show
import app.fares.DataProvider
import kotlinx.coroutines.launch
import logging.AppLogger
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.getScopeId
import org.koin.java.KoinJavaComponent
import app.notification.viewmodel.PricesViewModel
import viewmodel.SharedViewModel

class PricesFragment : Fragment(), KoinComponent, MenuProvider {

    private var _binding: FragmentPricesBinding? = null
    private var _retryBinding: ItemErrorRetryLayoutBinding? = null
    private var _pricesInfoLayoutBinding: PricesInfoLayoutBinding? = null

    private val pricesBinding get() = _binding!!
    private val retryBinding get() = _retryBinding!!

    private val sharedViewModel: SharedViewModel by activityViewModel()

    private val viewModel by viewModel<PricesViewModel>()

    private lateinit var priceAdapter: PricesAdapter

    override fun onResume() {
        // The notification state is read again on every resume, so a change made while the
        // fragment was paused is reflected in the button.
        super.onResume()
        viewModel.refreshNotificationState()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentPricesBinding.inflate(layoutInflater)
        // The retry and info layouts are included views inside the main binding, so they are
        // created together with it and share its lifetime.
        _retryBinding = pricesBinding.pricesRetryLayout
        _pricesInfoLayoutBinding = pricesBinding.pricesInfoLayout

        return pricesBinding.root
    }

    override fun onAttach(context: Context) {
        // Passing this as the lifecycle owner with RESUMED means the menu is added only while the
        // fragment is resumed and is removed automatically, with no manual removeMenuProvider
        // call.
        super.onAttach(context)
        (requireActivity() as MenuHost).addMenuProvider(
            this,
            this,
            Lifecycle.State.RESUMED
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is created per view, since onViewCreated runs again whenever the view is
        // recreated.
        priceAdapter = PricesAdapter(requireContext())
        pricesBinding.pricesList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = priceAdapter
        }

        pricesBinding.dateSelectorView.setOnClickListener {
            viewModel.showCalendarPicker()
        }

        pricesBinding.nextDayButton.setOnClickListener {
            viewModel.nextDay()
        }
        pricesBinding.previousDayButton.setOnClickListener {
            viewModel.previousDay()
        }
        pricesBinding.retryButton.setOnClickListener {
            viewModel.onRetry()
        }

        pricesBinding.alarmButton.setOnClickListener {
            viewModel.onAlarmButtonClicked()
        }

        // collect never returns, so each flow needs its own child coroutine to be collected at the
        // same time. All of them are cancelled when the view lifecycle is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.navigationEvents.collect { eventWrapper ->
                    val event = eventWrapper?.getContentIfNotHandled() ?: return@collect
                    // The when is used as an expression through .exhaustive, so a new UiEvent
                    // subtype has to get a branch here before this compiles.
                    when (event) {
                        is PricesViewModel.UiEvent.ShowCalendarPicker -> {
                            showDatePickerFor(
                                minDate = event.minMadridLocalDate,
                                maxDate = event.maxMadridLocalDate,
                                selectedDate = event.selectedMadridLocalDate,
                            )
                        }

                        PricesViewModel.UiEvent.ShowEmptyEvent -> {
                            MaterialAlertDialogBuilder(requireContext())
                                .setMessage("Los datos para el día siguiente se publican a partir de las 21:30")
                                .setCancelable(true)
                                .setPositiveButton(R.string.ok) { _, _ ->
                                }.show()
                        }

                        PricesViewModel.UiEvent.AlarmSetEvent -> {
                            cancelAlertFor()
                        }

                        PricesViewModel.UiEvent.AlarmRemovedEvent -> {
                            confirmAlertFor()
                        }

                        PricesViewModel.UiEvent.AlarmUnavailableEvent -> {
                            showPastAlertErrorFor()
                        }

                        is PricesViewModel.UiEvent.ShowAreaSelector -> {
                            showAlertDialogFor(
                                geoId = event.geoId,
                            )
                        }

                        PricesViewModel.UiEvent.ShowLoading -> {
                            showInfoDialogFor()
                        }

                        is PricesViewModel.UiEvent.ShowNotificationPermissionIsNotGranted -> {
                            Snackbar.make(
                                pricesBinding.root,
                                R.string.notification_permission_not_granted_snackbar_text,
                                Snackbar.LENGTH_LONG
                            )
                                .setAction(R.string.settings) {
                                    viewModel.hideCalendarPicker()
                                }.show()
                        }

                        PricesViewModel.UiEvent.HideCalendarEvent -> {
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                                data = Uri.fromParts("package", requireContext().packageName, null)
                            }
                            requireContext().startActivity(intent)
                        }
                    }.exhaustive
                }
            }

            launch {
                viewModel.pricesUiStateFlow.collect { uiState ->
                    if (uiState == PricesViewModel.PricesUiState.IdleState) {

                        AppLogger.log("Prices Error")
                        retryBinding.root.show()
                        pricesBinding.precioLuzProgressPb.hide()
                        pricesBinding.progressCurtainView.hide()
                        pricesBinding.currentHourCv.hide()
                        pricesBinding.worstHourCv.hide()
                        pricesBinding.bestHourCv.hide()
                        pricesBinding.headerCv.hide()

                        pricesBinding.pricesChart.g()
                    } else if (uiState == PricesViewModel.PricesUiState.LoadingState) {

                        AppLogger.log("Prices Loading")
                        retryBinding.root.hide()
                        pricesBinding.precioLuzProgressPb.show()
                        pricesBinding.progressCurtainView.show()
                        pricesBinding.currentHourCv.hide()
                        pricesBinding.worstHourCv.hide()
                        pricesBinding.bestHourCv.hide()
                        pricesBinding.headerCv.hide()

                        pricesBinding.pricesChart.g()
                    } else if (uiState is PricesViewModel.PricesUiState.SuccessState) {

                        AppLogger.log("Prices Success")
                        retryBinding.root.hide()
                        pricesBinding.precioLuzProgressPb.hide()
                        pricesBinding.progressCurtainView.hide()

                        // The list is passed on even when empty; only the header depends on it
                        // having at least one item.
                        priceAdapter.setItems(uiState.lastPriceList)

                        if (uiState.lastPriceList.isEmpty().not())
                            pricesBinding.headerCv.show()

                        // The boundaries are tested from earliest to latest and each branch relies
                        // on the earlier ones having failed, so reordering them would show the
                        // wrong set of fare buttons. The compensation button is shown in every
                        // range.
                        if (uiState.madridLocalDate.isBefore(DataProvider.pvpc2tdStartDate())) {
                            pricesBinding.pvpcBt.show()
                            pricesBinding.efficiencyBt.show()
                            pricesBinding.vehicleBt.show()
                            pricesBinding.compensationBt.show()
                            pricesBinding.pvpc2tdBt.hide()
                            pricesBinding.gasDiffBt.hide()
                        } else if (uiState.madridLocalDate.isBefore(DataProvider.gasDiffStartDate())) {
                            pricesBinding.pvpcBt.hide()
                            pricesBinding.efficiencyBt.hide()
                            pricesBinding.vehicleBt.hide()
                            pricesBinding.compensationBt.show()
                            pricesBinding.pvpc2tdBt.show()
                            pricesBinding.gasDiffBt.hide()
                        } else if (uiState.madridLocalDate.isBefore(DataProvider.gasDiffEndDate())) {
                            pricesBinding.pvpcBt.hide()
                            pricesBinding.efficiencyBt.hide()
                            pricesBinding.vehicleBt.hide()
                            pricesBinding.compensationBt.show()
                            pricesBinding.pvpc2tdBt.show()
                            pricesBinding.gasDiffBt.show()
                        } else {
                            pricesBinding.pvpcBt.hide()
                            pricesBinding.efficiencyBt.hide()
                            pricesBinding.vehicleBt.hide()
                            pricesBinding.compensationBt.show()
                            pricesBinding.pvpc2tdBt.show()
                            pricesBinding.gasDiffBt.hide()
                        }

                        renderChartOf(
                            uiState.allFaresProcessedDayDataMap,
                            uiState.fareSelectionStates,
                            uiState.madridLocalDate,
                            uiState.selectedGeoId,
                            uiState.isToday,
                        )

                        renderCurrentHourOf(
                            uiState.allFaresProcessedDayDataMap,
                            uiState.fareSelectionStates,
                            uiState.selectedGeoId,
                        )
                        showBestHoursOf(
                            uiState.allFaresProcessedDayDataMap,
                            uiState.fareSelectionStates,
                            uiState.selectedGeoId,
                        )

                        // With no selection states the fare visibility is left as it was for the
                        // previous state.
                        if (uiState.fareSelectionStates.isNotEmpty()) {
                            updateFareVisibilityFor(uiState.fareSelectionStates)
                        }

                    }
                }
            }

            launch {
                viewModel.notificationButtonStateFlow.collect {
                    when (it) {
                        // The notification FAB is shown only while no notification is active.
                        PricesViewModel.NotificationButtonState.NotificationActive -> {
                            pricesBinding.notificationFab.hide()
                        }

                        PricesViewModel.NotificationButtonState.NotificationInactive -> {
                            pricesBinding.notificationFab.show()
                        }
                    }
                }
            }
        }
    }

    private fun hourLabelFormatter(geoId: Int): ValueFormatter = object : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            // For geo area 8742 the hour 0 is labelled as 23:00
            return if (geoId == 8742) {
                // toInt truncates toward zero, so 5.7 is labelled "5:00" and only values below 1
                // count as hour 0.
                val hour = value.toInt()
                if (hour - 1 == -1) "23:00" else "$hour:00"
            } else {
                "${value.toInt()}:00"
            }
        }
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.main, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning true marks the item as handled; false leaves it for other menu providers or
        // the activity.
        return when (menuItem.itemId) {
            R.id.changeAreaMenuItem -> {
                viewModel.onChangeAreaMenuItemClicked()
                true
            }

            R.id.favorites_menu_item -> {
                requireActivity().changeActivityWithFadeAnimation<SelectFavoriteAreasActivity>()
                true
            }

            R.id.site_info -> {
                viewModel.onInfoMenuItemClicked()
                true
            }

            else -> false
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // isRemoving is true only when the fragment is leaving for good, not on a configuration
        // change, so the Koin scope survives rotation and is deleted only on final removal.
        if (isRemoving) {
            KoinJavaComponent.getKoin().deleteScope(getScopeId())
        }
    }

}
