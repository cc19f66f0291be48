package authentication

import com.github.michaelbull.result.Result

/** The signed-in user: an id token for the backend, and the user id. */
interface Authenticator {
    suspend fun idToken(): Result<String, String>

    fun userId(): String
}
