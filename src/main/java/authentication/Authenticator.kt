/*
 * Contract for sign-in, in which results carry either the value or an error message string.
 */
package authentication

import com.alrofen.preciodelaluzhoy.mvp.domain.entities.User
import com.github.michaelbull.result.Result
import kotlinx.coroutines.flow.Flow

/** Sign-in: the signed-in user, an id token for the backend, and the user id. */
interface Authenticator {
    /**
     * The Err carries a readable reason when no token can be had.
     */
    suspend fun idToken(): Result<String, String>

    fun userId(): String

    /** The signed-in user, null while signed out: now, then at each sign-in and sign-out. */
    fun user(): Flow<User?>

    suspend fun signIn(): Result<User, String>

    fun signOut()
}
