/*
 * Names the stages of a load: idle, loading, success, or one of three error kinds grouped under
 * Error.
 */
package app.notification.viewmodel

sealed class LoadState {
    object Idle : LoadState()
    object Loading : LoadState()
    sealed class Error : LoadState() {
        object NetworkError : Error()
        object TimeoutError : Error()
        object UnknownError : Error()
    }
    object Success : LoadState()
}
