/*
 * Starts the load as soon as it is created and publishes one final LoadState, which the UI reads
 * from state.
 */
package viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.fares.DataProvider
import app.notification.viewmodel.LoadState
import app.providers.TimeZoneClock
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import network.NetworkUtils
import result.ParseFailure
import result.ParseSuccess
import java.time.ZoneId

/**
 * Loads today's prices (Madrid date) before the main screen. The state stays Idle while it loads,
 * then becomes Success or one of the errors: no answer within [TIMEOUT_MILLIS] is a timeout, and a
 * failed load is a network error without a connection, an unknown error with one.
 */
class LoadingViewModel(
    private val context: Context,
    private val timeProvider: TimeZoneClock,
    private val dataProvider: DataProvider,
) : ViewModel() {

    private val loadState = MutableStateFlow<LoadState>(LoadState.Idle)
    val state: StateFlow<LoadState> = loadState

    init {
        viewModelScope.launch {
            // The load runs beside the wait, so a download blocked in its socket does not hold the
            // timeout back.
            val load = async { loadToday() }
            // withTimeoutOrNull stops only the waiting, so the load is cancelled here. A load
            // still running at 10 s ends as TimeoutError; one that finishes at 9 s gives its own
            // result.
            loadState.value = withTimeoutOrNull(TIMEOUT_MILLIS) { load.await() }
                ?: LoadState.Error.TimeoutError.also { load.cancel() }
        }
    }

    private suspend fun loadToday(): LoadState {
        // At 23:30 UTC in winter Madrid is already past midnight, so the next day's prices are
        // asked for.
        val today = timeProvider.nowIn(ZoneId.of("Europe/Madrid")).toLocalDate()
        // Only whether the load succeeded is used, and its data is dropped. The connection is
        // checked after a failure, so it reflects the network at that moment, not when the load
        // began.
        return when (dataProvider.getDataForDate(today)) {
            is ParseSuccess -> LoadState.Success
            is ParseFailure<*> ->
                if (NetworkUtils.isNetworkAvailable(context)) LoadState.Error.UnknownError
                else LoadState.Error.NetworkError
        }
    }

    companion object {
        /**
         * Ten seconds for the whole loadToday call, from request to mapped state.
         */
        const val TIMEOUT_MILLIS = 10_000L
    }
}
