/*
 * Drives the settings screen. init follows the authenticator's user flow into uiState for the
 * model's whole lifetime, while sign-in and menu taps change that state or post a
 * NavigationAction; the screen reads both flows. Actions go out through navigate as fresh
 * EventWrapper values, so the same action posted twice still emits twice.
 */
package viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import authentication.Authenticator
import com.alrofen.preciodelaluzhoy.mvp.domain.entities.User
import com.github.michaelbull.result.onFailure
import event.EventWrapper
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * The settings screen: the account header's state (from the authenticator) and one navigation
 * action per menu item.
 */
class SettingsViewModel(private val authenticator: Authenticator) : ViewModel() {
    sealed interface UiState {
        data object SignedOut : UiState
        data object Loading : UiState
        data class SignedIn(val user: User) : UiState
    }

    sealed interface NavigationAction {
        data object OpenWebsite : NavigationAction
        data object OpenEnergy : NavigationAction
        data object ShowReminderOptions : NavigationAction
        data object ShowSnackbar : NavigationAction
        data object OpenDailyNotification : NavigationAction
        data object OpenLicenses : NavigationAction
        data object SyncNow : NavigationAction
        data object SendFeedback : NavigationAction
        data object OpenGdprSettings : NavigationAction
    }

    private val _uiState = MutableStateFlow<UiState>(UiState.SignedOut)
    val uiState: StateFlow<UiState> = _uiState

    private val _navigationEvents = MutableStateFlow<EventWrapper<NavigationAction>?>(null)
    val navigationEvents: StateFlow<EventWrapper<NavigationAction>?> = _navigationEvents

    init {
        viewModelScope.launch {
            // A null user means signed out; any other value shows that user in the header.
            authenticator.user().collect { user ->
                _uiState.value = if (user == null) UiState.SignedOut else UiState.SignedIn(user)
            }
        }
    }

    fun onSignIn() {
        // Loading shows at once; after a successful sign-in it holds until the user flow emits the
        // signed-in user.
        _uiState.value = UiState.Loading
        viewModelScope.launch {
            // A signed-in user reaches the header through the authenticator's user flow.
            authenticator.signIn()
                .onFailure {
                    _uiState.value = UiState.SignedOut
                    navigate(NavigationAction.ShowSnackbar)
                }
        }
    }

    /**
     * No state change here; uiState follows only what the user flow emits next.
     */
    fun onLogout() = authenticator.signOut()

    /**
     * Loading and SignedOut both lead to the snackbar; only a signed-in user gets a sync.
     */
    fun onAccountSelected() =
        navigate(if (_uiState.value is UiState.SignedIn) NavigationAction.SyncNow else NavigationAction.ShowSnackbar)

    fun onNotificationsSelected() = navigate(NavigationAction.OpenDailyNotification)

    fun onEnergySelected() = navigate(NavigationAction.OpenEnergy)

    fun onPrivacySelected() = navigate(NavigationAction.OpenGdprSettings)

    fun onLicensesSelected() = navigate(NavigationAction.OpenLicenses)

    fun onRateSelected() = navigate(NavigationAction.OpenWebsite)

    fun onFeedbackSelected() = navigate(NavigationAction.SendFeedback)

    /**
     * The StateFlow keeps only the latest action, so two actions posted before the screen collects
     * leave only the second.
     */
    private fun navigate(action: NavigationAction) {
        _navigationEvents.value = EventWrapper(action)
    }
}
