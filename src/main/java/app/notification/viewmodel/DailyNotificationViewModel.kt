/*
 * Holds the weekday selection and notification permission status for a daily notification screen,
 * and exposes both as one StateFlow. The selection is loaded from the preferences store when the
 * object is built, toggled one day at a time, saved back, and then emitted. The permission is
 * checked again each time the state gains a subscriber and again after each Granted request, which
 * bumps a counter flow. A Denied request posts a one-shot event on eventFlow, and the UI replaces
 * it through clearEvent.
 */
package app.notification.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import repository.PreferencesStore
import model.DayOfWeekEnum
import model.DayOfWeekEnum.FRIDAY
import model.DayOfWeekEnum.MONDAY
import model.DayOfWeekEnum.SATURDAY
import model.DayOfWeekEnum.SUNDAY
import model.DayOfWeekEnum.THURSDAY
import model.DayOfWeekEnum.TUESDAY
import model.DayOfWeekEnum.WEDNESDAY
import java.util.UUID
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.providers.PermissionsProvider
import event.EventWrapper

class DailyNotificationViewModel(
    private val userDefaults: PreferencesStore,
    private val permissionsProvider: PermissionsProvider
) : ViewModel() {

    /**
     * A StateFlow only emits when its value changes, so incrementing this counter after each grant
     * is what makes the permission check run again.
     */
    private val permissionRequestCount = MutableStateFlow(0)

    /**
     * Null until the first event; afterwards it always holds the latest wrapped event.
     */
    private val events = MutableStateFlow<EventWrapper<UiEvent>?>(null)
    val eventFlow get() = events.asStateFlow()

    /**
     * Sends a single Unit each time it is collected and then stays open until that collector is
     * cancelled, so every new subscription triggers one check.
     */
    private val onSubscribeEventFlow = createOnSubscribeEventFlow()

    // Re-checks the permission when subscribed and after every granted request
    private val isNotificationPermissionGranted = merge(
        onSubscribeEventFlow.map { 0 },
        permissionRequestCount
    )
        .flatMapLatest {
            // flatMapLatest cancels a check that is still running when a newer trigger arrives;
            // until the first check finishes, the value stays at the initial true.
            flow {
                val isGiven = permissionsProvider.isGranted(PermissionsProvider.Permission.Notifications)
                emit(isGiven)
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), true)

    /**
     * All days are on here, but init replaces this with the stored selection before anything can
     * collect, so combine starts from the saved map.
     */
    private val selectionStatus = MutableStateFlow<Map<DayOfWeekEnum, Boolean>>(
        mapOf(
            MONDAY to true,
            TUESDAY to true,
            WEDNESDAY to true,
            THURSDAY to true,
            FRIDAY to true,
            SATURDAY to true,
            SUNDAY to true
        )
    )

    private val combinedState = combine(
        isNotificationPermissionGranted,
        selectionStatus
    ) { isNotificationPermissionGranted, selectionStatus ->
        DailyNotificationState(
            selectionStatus = selectionStatus,
            isPermissionGranted = isNotificationPermissionGranted
        )
    }

    /**
     * Until combine emits, subscribers see every day selected and the permission treated as
     * granted.
     */
    val state: StateFlow<DailyNotificationState> = combinedState.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = DailyNotificationState(
            selectionStatus = mapOf(
                MONDAY to true,
                TUESDAY to true,
                WEDNESDAY to true,
                THURSDAY to true,
                FRIDAY to true,
                SATURDAY to true,
                SUNDAY to true
            ),
            isPermissionGranted = true,
        )
    )

    init {
        // Property initializers run before init, so selectionStatus already exists when it is
        // overwritten here.
        val prefs = userDefaults.getWeekdaySelection()
        selectionStatus.value = prefs
    }

    private fun createOnSubscribeEventFlow() = callbackFlow<Unit> {
        trySend(Unit)
        awaitClose { /* no need to additional cleanup */ }
    }

    fun onDayPressed(weekDay: DayOfWeekEnum) {
        viewModelScope.launch {
            // Works on a copy, so the map held by selectionStatus is unchanged until the emit; a
            // day missing from the map ends the call without saving anything.
            val updatedState = selectionStatus.value.toMutableMap()
            val day = updatedState[weekDay] ?: return@launch
            updatedState[weekDay] = !day
            val map = HashMap<DayOfWeekEnum, Boolean>(updatedState)
            // Saving comes before the emit, so the store already holds the new selection, for
            // example Monday false, when the UI sees it.
            userDefaults.saveWeekdaySelection(map)
            selectionStatus.emit(updatedState)
        }
    }

    fun onGrantPermissionPressed() {
        viewModelScope.launch {
            // Outcomes other than Granted and Denied are ignored.
            when (permissionsProvider.request(PermissionsProvider.Permission.Notifications)) {
                PermissionsProvider.Outcome.Granted -> permissionRequestCount.value++
                PermissionsProvider.Outcome.Denied -> events.value = EventWrapper(UiEvent.ShowNotificationPermissionIsNotGranted())
                else -> {}
            }
        }
    }

    fun clearEvent() {
        // Replaces the pending denial event, so a new collector does not receive it again.
        events.value = EventWrapper(UiEvent.ResetEvent)
    }

    sealed class UiEvent {
        object ResetEvent : UiEvent()
        /**
         * The random id keeps any two denial events from comparing equal, so a repeated denial is
         * not dropped as an unchanged value.
         */
        data class ShowNotificationPermissionIsNotGranted(
            val id: UUID = UUID.randomUUID()
        ) : UiEvent()
    }

    data class DailyNotificationState(
        val selectionStatus: Map<DayOfWeekEnum, Boolean>,
        val isPermissionGranted: Boolean
    )
}
