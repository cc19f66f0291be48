/*
 * Passes one-shot actions through a StateFlow holding the latest wrapped event, or null before any
 * has been sent.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import event.EventWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Shared by the screens of one activity: a screen asks for an action the hosting activity carries
 * out (reminder options, a sync), and the activity reads it from [events].
 */
class ActionViewModel : ViewModel() {
    sealed interface Event {
        sealed interface Reminder : Event {
            data object Open : Reminder
        }

        sealed interface Sync : Event {
            data object Start : Sync
        }
    }

    private val _events = MutableStateFlow<EventWrapper<Event>?>(null)
    val events: StateFlow<EventWrapper<Event>?> = _events

    fun onEvent(event: Event) {
        // A fresh wrapper always differs from the last one, so sending Open twice emits twice. Two
        // events sent before the collector runs leave only the second.
        _events.value = EventWrapper(event)
    }
}
