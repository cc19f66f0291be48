/*
 * Drives a screen of hourly electricity fares for one Madrid-local date. It fetches the day's data
 * from DataProvider, merges the selected fares into one row per hour, and publishes the result
 * through pricesUiStateFlow, while one-shot UI requests go out through navigationEventsFlow. Every
 * change of date, fare selection or area goes through loadPricesForSelectedDate, which cancels any
 * running load, shows LoadingState and then posts Success or ErrorState. Fare selections live in a
 * map loaded from PreferencesStore at construction and saved back on each accepted toggle, and the
 * area id is stored under the Fare.Gas key. A counter flow, bumped after successful loads and
 * permission grants, makes the notification permission be read again, and row taps set or remove
 * alarms and patch the current Success state in place.
 */
package app.notification.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import event.EventWrapper
import logging.AppLogger
import result.ParseFailure
import result.ParseResult
import result.ParseSuccess
import app.fares.DataProvider
import fares.Fare
import app.notification.alarm.AlarmEventListener
import app.notification.alarm.AlarmScheduler
import app.preferences.AlarmProvider
import repository.PreferencesStore
import app.prices.holder.PriceHolderCallbacks
import app.providers.PermissionsProvider
import app.providers.TimeZoneClock

import com.alrofen.preciodelaluzhoy.app.domain.entities.FareDayDataProcessed
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.AllFareHourlyData

import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn

/**
 * Serves as the screen's ViewModel and also receives alarm and price-row callbacks. All mutable
 * fields are touched from viewModelScope coroutines or from callers on the same thread, with no
 * locking.
 */
internal class PricesViewModel(
    private val timeProvider: TimeZoneClock,
    private val userDefaults: PreferencesStore,
    private val alarmProvider: AlarmProvider,
    private val dataProvider: DataProvider,
    private val permissionsProvider: PermissionsProvider,
) : ViewModel(), AlarmEventListener,
    PriceHolderCallbacks {
    /**
     * NotificationActive is posted when the notifications permission reads as granted and
     * NotificationInactive when it does not.
     */
    sealed class NotificationButtonState {
        object NotificationActive : NotificationButtonState()
        object NotificationInactive : NotificationButtonState()
    }

    /**
     * One-shot requests for the view, posted wrapped in EventWrapper on navigationEvents.
     */
    sealed class UiEvent {
        data class ShowCalendarPicker(
            val minMadridLocalDate: LocalDate,
            val maxMadridLocalDate: LocalDate,
            val selectedMadridLocalDate: LocalDate
        ) : UiEvent()

        data class ShowAreaSelector(val currentGeoId: Int) : UiEvent()
        object ShowEmptyEvent : UiEvent()

        /**
         * The random id gives each instance a different value, so two denials in a row are not
         * equal events.
         */
        data class ShowNotificationPermissionIsNotGranted(val id: UUID = UUID.randomUUID()) :
            UiEvent()

        object AlarmSetEvent : UiEvent()
        object AlarmRemovedEvent : UiEvent()
        object AlarmUnavailableEvent : UiEvent()
        object OpenAppSettingsEvent :
            UiEvent()

        object ShowInfo : UiEvent()
    }

    /**
     * Only Success carries data; onFareItemToggled acts only while the state is Success.
     */
    sealed class PricesUiState {
        object ErrorState : PricesUiState()
        object LoadingState : PricesUiState()

        /**
         * lastPriceList has one entry per Compensation row, in the same order, so a row index also
         * indexes those raw rows.
         */
        data class Success(
            val madridLocalDate: LocalDate,
            val isToday: Boolean,
            val fareSelectionStates: Map<Fare, Boolean>,
            val allFaresProcessedDayDataMap: Map<Fare, List<FareDayDataProcessed>>,
            val lastPriceList: List<AllFareHourlyData>,
            val selectedGeoId: Int
        ) : PricesUiState()
    }

    private val alarmScheduler = AlarmScheduler()

    /**
     * Starts at 0, which produces no permission check. Each increment makes flatMapLatest drop the
     * previous inner flow and run a fresh check.
     */
    private val refreshCounter = MutableStateFlow(0)

    /**
     * Stays NotificationActive, the stateIn initial value, until the counter first goes above 0.
     * WhileSubscribed(0) stops the upstream as soon as the last collector leaves, and a new
     * collector restarts it from the current counter value.
     */
    val notificationButtonState: StateFlow<NotificationButtonState> = refreshCounter
        .flatMapLatest {
            AppLogger.log("flatMapLatest $it")
            callbackFlow {
                AppLogger.log("Excuting callback flow")
                // A counter of 0 means nothing has triggered a refresh yet, so no state is sent
                // and the initial value is kept.
                if (it != 0) {
                    val newState = if (permissionsProvider.isGranted(PermissionsProvider.Permission.Notifications)) {
                        NotificationButtonState.NotificationActive
                    } else {
                        NotificationButtonState.NotificationInactive
                    }
                    trySend(newState)
                }

                // Keeps the inner flow open after its single send until flatMapLatest cancels it
                // for a newer counter value or collection stops.
                awaitClose {
                    AppLogger.log("awaitClose PricesViewModel")
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(0),
            NotificationButtonState.NotificationActive
        )
    /**
     * Holds one flag per fare. Every fare read through isFareEnabled or toggleFareSelection must
     * have an entry.
     */
    private val fareSelectionStates = mutableMapOf<Fare, Boolean>()

    /**
     * Captured once at construction, so after midnight it stays on the earlier day until the user
     * moves it.
     */
    private var selectedDate = getMadridToday()

    private val pricesUiState = MutableStateFlow<PricesUiState>(PricesUiState.LoadingState)
    private val navigationEvents = MutableStateFlow<EventWrapper<UiEvent>?>(null)

    /**
     * The saved selection must be in place before the first load, because generatePriceList reads
     * it through isFareEnabled.
     */
    init {
        fareSelectionStates.clear()
        fareSelectionStates.putAll(userDefaults.getFareSelection())
        loadPricesForSelectedDate()
    }

    private fun incrementRefreshCounter() {
        // Always produces a new value, so StateFlow never drops the update as a duplicate and the
        // permission is read again.
        refreshCounter.value++
    }

    val pricesUiStateFlow: StateFlow<PricesUiState>
        get() = pricesUiState

    val navigationEventsFlow: StateFlow<EventWrapper<UiEvent>?>
        get() = navigationEvents

    /**
     * Builds one AllFareHourlyData per Compensation raw row, taking every other fare's price from
     * the same index i. A disabled fare, or one outside its date period, gets null, so the row
     * carries only prices that apply. Any exception escapes to generateUiResult.
     */
    private suspend fun generatePriceList(
        processedDayDataMap: Map<Fare, List<FareDayDataProcessed>>,
        madridLocalDate: LocalDate,
        selectedGeoId: Int
    ): List<AllFareHourlyData> =
        withContext(Dispatchers.Main) {
            val result = mutableListOf<AllFareHourlyData>()

            // Compensation must have at least one entry; its rows set the number of hours, and every other
            // fare is read at the same index i. A missing list or short list throws, which
            // generateUiResult turns into a ParseFailure and the screen into ErrorState.
            val rawDataList =
                processedDayDataMap[Fare.Compensation]!!
                    .first()
                    .fareDayRawData
                    .rawData

            rawDataList.forEachIndexed { i, data ->
                val instantUtc = data.instantUtc
                val localTime =
                    LocalDateTime.ofInstant(
                        instantUtc, ZoneId.of("Europe/Madrid")
                    )

                // The hour shown is the Madrid wall-clock hour of the row's instant.
                var scheduledHour = localTime.hour
                if (selectedGeoId == 8742) { // this area shows each hour one hour earlier
                    // Example: for that area a row at Madrid 00:00 shows 23, and one at 05:00
                    // shows 4.
                    scheduledHour = if (scheduledHour == 0) 23 else scheduledHour - 1
                }

                // Dates decide which fares exist (DataProvider's dates): Pvpc, Efficiency and
                // Vehicle only before the 2.0TD start, Gas from that date on, None from the gas
                // difference start up to but not including its end. Compensation depends only on
                // its selection.
                val isBeforePricingStartDate =
                    localTime.toLocalDate().isBefore(DataProvider.getPricingStartDate())
                val isBeforePricingChangeDate =
                    localTime.toLocalDate().isBefore(DataProvider.getPricingChangeDate())
                val isBeforePricingNewDate =
                    localTime.toLocalDate().isBefore(DataProvider.getPricingNewDate())

                // Each price also requires isFareEnabled, which throws if the selection map has no
                // entry for the fare.
                val pvpcPrice = if (isFareEnabled(Fare.Pvpc) && isBeforePricingStartDate) {
                    processedDayDataMap[Fare.Pvpc]!!
                        .first().fareDayRawData
                        .rawData[i]
                        .price
                } else {
                    null
                }
                val efficiencyPrice = if (isFareEnabled(Fare.Efficiency) && isBeforePricingStartDate) {
                    processedDayDataMap[Fare.Efficiency]!!
                        .first()
                        .fareDayRawData
                        .rawData[i]
                        .price
                } else {
                    null
                }
                val vehiclePrice = if (isFareEnabled(Fare.Vehicle) && isBeforePricingStartDate) {
                    processedDayDataMap[Fare.Vehicle]!!
                        .first()
                        .fareDayRawData
                        .rawData[i]
                        .price
                } else {
                    null
                }
                val compensationPrice =
                    if (isFareEnabled(Fare.Compensation)) {
                        processedDayDataMap[Fare.Compensation]!!
                            .first()
                            .fareDayRawData
                            .rawData[i]
                            .price
                    } else {
                        null
                    }
                val pvpc2tdPrice = if (isFareEnabled(Fare.Gas) && !isBeforePricingStartDate) {
                    // Gas and None hold rows for several areas, so they are filtered to the
                    // selected geoId before indexing, to line up with the Compensation rows.
                    processedDayDataMap[Fare.Gas]!!.first {
                        it.geoId == selectedGeoId
                    }.fareDayRawData.rawData.filter {
                        it.geoId == selectedGeoId
                    }[i].price
                } else {
                    null
                }
                val gasdiffPrice =
                    if (isFareEnabled(Fare.None) && !isBeforePricingChangeDate && isBeforePricingNewDate) {
                        processedDayDataMap[Fare.None]!!.first {
                            it.geoId == selectedGeoId
                        }.fareDayRawData.rawData.filter {
                            it.geoId == selectedGeoId
                        }[i].price
                    } else {
                        null
                    }

                // Null for hours already past, which onFareItemToggled treats as unavailable for
                // alarms.
                val isAlarmSet = getAlarmStateFor(instantUtc)
                result.add(
                    AllFareHourlyData(
                        scheduledHour,
                        pvpcPrice,
                        efficiencyPrice,
                        vehiclePrice,
                        compensationPrice,
                        pvpc2tdPrice,
                        gasdiffPrice,
                        isAlarmSet
                    )
                )
            }

            result
        }

    /**
     * Wraps the row building in a try, so any failure, including a missing map entry or an index
     * out of range, becomes a ParseFailure that loadPricesForSelectedDate turns into ErrorState.
     */
    private suspend fun generateUiResult(
        madridLocalDate: LocalDate, fareSelectionStates: Map<Fare, Boolean>,
        processedDayDataMap: Map<Fare, List<FareDayDataProcessed>>
    ): ParseResult<PricesUiState.Success, String> {
        return try {
            // The selected area is read from the store on every load, so saveSelectedGeoId only
            // needs to reload.
            val selectedGeoId = userDefaults.getGeoId(Fare.Gas)
            val isToday = getMadridToday() == madridLocalDate

            val lastPriceList =
                generatePriceList(
                    processedDayDataMap,
                    madridLocalDate,
                    selectedGeoId
                )
            ParseSuccess(
                PricesUiState.Success(
                    madridLocalDate,
                    isToday,
                    fareSelectionStates,
                    processedDayDataMap,
                    lastPriceList,
                    selectedGeoId
                )
            )
        } catch (e: Throwable) {
            // Falls back to a fixed text when the exception has no message.
            ParseFailure(e.localizedMessage ?: "generateUiResult")
        }
    }

    /**
     * Compares instants, so the zone used for now does not affect the result. A row equal to or
     * before the current instant gets null, and a later one gets the provider's alarm flag.
     */
    private fun getAlarmStateFor(dataInstant: Instant): Boolean? =
        when {
            dataInstant.isAfter(
                timeProvider.nowIn("Europe/Madrid").toInstant()
            ) -> {
                alarmProvider.isAlarmSet(dataInstant)
            }

            else -> {
                null
            }
        }

    private fun getMadridToday(): LocalDate =
        timeProvider.nowIn(ZoneId.of("Europe/Madrid")).toLocalDate()

    private var loadJob: Job? = null

    private fun loadPricesForSelectedDate() {
        pricesUiState.value = PricesUiState.LoadingState
        // A load still running is cancelled, so an older date never overwrites the newer one.
        loadJob?.cancel()
        // Success is posted only after the data fetch and the row build both succeed. The counter
        // bump afterwards makes the notification button re-read the permission whenever fresh data
        // arrives.
        loadJob = viewModelScope.launch {
            // Successful loads keep LoadingState for at least 400 ms; failures go to ErrorState
            // without waiting.
            val timerJob = async { delay(400) }
            AppLogger.log("getPricesForSelectedDate $selectedDate")
            when (val result = dataProvider.getDataForDate(selectedDate)) {
                is ParseSuccess -> {
                    when (val uiResult = generateUiResult(
                        selectedDate,
                        fareSelectionStates,
                        result.value
                    )) {
                        is ParseSuccess -> {
                            timerJob.await()
                            pricesUiState.value = uiResult.value
                            incrementRefreshCounter()
                        }

                        is ParseFailure<*> -> {
                            pricesUiState.value = PricesUiState.ErrorState
                        }
                    }
                }

                is ParseFailure<*> -> {
                    pricesUiState.value = PricesUiState.ErrorState
                }
            }
        }
    }

    /**
     * The cast fails with an exception when the fare has no entry in the map.
     */
    private fun isFareEnabled(fare: Fare) = fareSelectionStates[fare] as Boolean

    private fun isAfterPublicationTime(): Boolean {
        // Keeps the current seconds and nanoseconds and replaces only the hour and minute.
        // Example: at 21:00 Madrid time the check is true, and at 19:00 it is false.
        val publicationTimeToday = timeProvider.nowIn(ZoneId.of("Europe/Madrid"))
            .withHour(20).withMinute(29)
        return timeProvider.nowIn(ZoneId.of("Europe/Madrid")).isAfter(publicationTimeToday)
    }

    fun showInfo() {
        navigationEvents.value = EventWrapper(UiEvent.ShowInfo)
    }

    /**
     * Accepts any date; only nextDay limits how far forward the user can move.
     */
    fun setSelectedDate(localDate: LocalDate) {
        selectedDate = localDate
        loadPricesForSelectedDate()
    }

    fun onNotificationButtonPressed() {
        viewModelScope.launch {
            // Granted refreshes the button state through the counter, while Denied asks the view
            // to explain the missing permission.
            when (permissionsProvider.request(PermissionsProvider.Permission.Notifications)) {
                PermissionsProvider.Outcome.Granted -> {
                    incrementRefreshCounter()
                }
                PermissionsProvider.Outcome.Denied -> {
                    navigationEvents.value = EventWrapper(
                        UiEvent.ShowNotificationPermissionIsNotGranted()
                    )
                }
            }
        }
    }

    fun reloadPrices() {
        loadPricesForSelectedDate()
    }

    /** Past the latest published day (the calendar picker's latest date) the user is told when it comes. */
    fun nextDay() {
        // Example: on the 10th at 21:00 the latest date is the 11th, so from the 10th the date
        // moves forward, and from the 11th ShowEmptyEvent is posted.
        val latest = if (isAfterPublicationTime()) getMadridToday().plusDays(1) else getMadridToday()
        if (selectedDate.isBefore(latest)) setSelectedDate(selectedDate.plusDays(1))
        else navigationEvents.value = EventWrapper(UiEvent.ShowEmptyEvent)
    }

    /**
     * No lower bound is checked here, although openCalendarPicker offers nothing before its fixed
     * minimum date.
     */
    fun previousDay() = setSelectedDate(selectedDate.minusDays(1))

    fun refreshNotificationState() = incrementRefreshCounter()

    fun openCalendarPicker() {
        // Fixed earliest date offered by the picker; the latest date follows the same
        // publication-time rule as nextDay.
        val minValue = LocalDate.of(2019, 4, 1)
        var maxValue = getMadridToday()
        if (isAfterPublicationTime()) {
            maxValue = maxValue.plusDays(1)
        }
        navigationEvents.value = EventWrapper(
            UiEvent.ShowCalendarPicker(
                minValue,
                maxValue,
                selectedDate
            )
        )
    }

    fun openAppSettings() {
        navigationEvents.value = EventWrapper(
            UiEvent.OpenAppSettingsEvent
        )
    }

    /**
     * Only forwards the index to the scheduler.
     */
    override fun onAlarmSet(index: Int) {
        alarmScheduler.onAlarmSet(index)
    }

    /**
     * The index is used both for lastPriceList and for the Compensation raw rows, which line up
     * because each price row was built from the raw row at the same index.
     */
    override fun onFareItemToggled(index: Int) {
        (pricesUiState.value as? PricesUiState.Success)?.let { state ->
            val lastPriceList = state.lastPriceList

            // Past hours have no alarm state, so no alarm can be set/removed
            if (lastPriceList[index].isAlarmSet == null) {
                navigationEvents.value = EventWrapper(
                    UiEvent.AlarmUnavailableEvent
                )
            } else {
                // The row's own instant, the one its alarm state was read for.
                val dataForAlarm = state.allFaresProcessedDayDataMap[Fare.Compensation]!!.first()
                    .fareDayRawData.rawData[index].instantUtc.atZone(ZoneId.of("UTC"))

                val isAlarmSet = lastPriceList[index].isAlarmSet!!
                if (isAlarmSet) {
                    alarmProvider.removeAlarm(dataForAlarm)
                    navigationEvents.value = EventWrapper(
                        UiEvent.AlarmRemovedEvent,
                    )
                } else {
                    alarmProvider.setAlarm(dataForAlarm)
                    navigationEvents.value = EventWrapper(
                        UiEvent.AlarmSetEvent,
                    )
                }

                // Copy hack to update isAlarmSet for the list item
                val newPriceList = lastPriceList.toMutableList()
                // Flips only the tapped row without reloading, so the list shows the new alarm
                // state at once. Example: a row with isAlarmSet false has its alarm set and is
                // replaced by a copy holding true.
                newPriceList[index] = lastPriceList[index].copy(isAlarmSet = !isAlarmSet)

                (pricesUiState.value as? PricesUiState.Success)?.let {
                    pricesUiState.value = it.copy(lastPriceList = newPriceList)
                }
            }
        }
    }

    override fun onAlarmCancelled(index: Int) {
        alarmScheduler.onAlarmCancelled(index)
    }

    /**
     * Passes the stored area id so the selector can show the current choice.
     */
    fun showAreaSelector() {
        navigationEvents.value =
            EventWrapper(UiEvent.ShowAreaSelector(userDefaults.getGeoId(Fare.Gas)))
    }

    fun toggleFareSelection(fare: Fare) {
        // The flip is undone if it leaves no fare that exists for the selected date's period; in
        // that case nothing is saved or reloaded. Before the 2.0TD start with only Compensation
        // on, turning it off makes all four false, so Compensation goes back to true.
        val newValue = !(fareSelectionStates[fare] as Boolean)

        fareSelectionStates[fare] = newValue
        when {
            selectedDate.isBefore(DataProvider.getPricingStartDate()) -> {
                if (fareSelectionStates[Fare.Pvpc] == false
                    && fareSelectionStates[Fare.Efficiency] == false
                    && fareSelectionStates[Fare.Vehicle] == false
                    && fareSelectionStates[Fare.Compensation] == false
                ) {
                    fareSelectionStates[fare] = true
                    return
                }
            }

            // From the 2.0TD start up to the change date, only Gas and Compensation have prices,
            // so at least one of them must stay on.
            selectedDate.isBefore(DataProvider.getPricingChangeDate()) -> {
                if (fareSelectionStates[Fare.Gas] == false
                    && fareSelectionStates[Fare.Compensation] == false
                ) {
                    fareSelectionStates[fare] = true
                    return
                }
            }

            // From the change date up to the new date, None also has prices, so any one of the
            // three keeps the flip.
            selectedDate.isBefore(DataProvider.getPricingNewDate()) -> {
                if (fareSelectionStates[Fare.Gas] == false
                    && fareSelectionStates[Fare.Compensation] == false
                    && fareSelectionStates[Fare.None] == false
                ) {
                    fareSelectionStates[fare] = true
                    return
                }
            }

            else -> {
                // From the new date on, None has no prices again, so the rule goes back to Gas and
                // Compensation.
                if (fareSelectionStates[Fare.Gas] == false
                    && fareSelectionStates[Fare.Compensation] == false
                ) {
                    fareSelectionStates[fare] = true
                    return
                }
            }
        }

        // Saves a copy of the map, so later toggles do not change the saved snapshot, and then
        // reloads so the rows pick up the new selection.
        userDefaults.saveFareSelection(fareSelectionStates.toMap())
        loadPricesForSelectedDate()
    }

    fun saveSelectedGeoId(geoId: Int) {
        // The area id is stored under the Fare.Gas key; reloading rebuilds Gas and None
        // rows for the new area.
        userDefaults.saveGeoId(Fare.Gas, geoId)
        // Reloads the current date rather than resetting it, so only the area changes.
        loadPricesForSelectedDate()
    }
}
