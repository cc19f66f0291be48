/*
 * Implements sign-in over FirebaseAuth with anonymous accounts, turning each Firebase user into
 * the app's User and each failure into an Err message.
 */
package authentication

import com.alrofen.preciodelaluzhoy.mvp.domain.entities.User
import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

class FirebaseAuthenticator(private val auth: FirebaseAuth) : Authenticator {
    override suspend fun idToken(): Result<String, String> {
        // A signed-out state returns Err at once; getIdToken(false) lets Firebase reuse a cached
        // token, and a null token or a thrown failure also ends as Err.
        val user = auth.currentUser ?: return Err("No signed-in user")
        return try {
            user.getIdToken(false).await().token?.let { Ok(it) } ?: Err("No id token")
        } catch (e: Exception) {
            Err(e.localizedMessage ?: e.toString())
        }
    }

    /**
     * Gives an empty string while no user is signed in.
     */
    override fun userId(): String = auth.currentUser?.uid ?: ""

    override fun user(): Flow<User?> = callbackFlow {
        // Firebase calls a new listener once with the current state, so collectors get the present
        // user first.
        val listener = FirebaseAuth.AuthStateListener { trySend(it.currentUser?.toUser()) }
        auth.addAuthStateListener(listener)
        // When collection ends, the listener is removed.
        awaitClose { auth.removeAuthStateListener(listener) }
    }

    override suspend fun signIn(): Result<User, String> =
        try {
            auth.signInAnonymously().await().user?.let { Ok(it.toUser()) } ?: Err("No signed-in user")
        } catch (e: Exception) {
            Err(e.localizedMessage ?: e.toString())
        }

    override fun signOut() = auth.signOut()

    private fun FirebaseUser.toUser() =
        User(uid, providerId, displayName, photoUrl?.toString(), email, isAnonymous = isAnonymous)
}
