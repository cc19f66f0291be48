package authentication

import com.github.michaelbull.result.Err
import com.github.michaelbull.result.Ok
import com.github.michaelbull.result.Result
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.tasks.await

class FirebaseAuthenticator(private val auth: FirebaseAuth) : Authenticator {
    override suspend fun idToken(): Result<String, String> {
        val user = auth.currentUser ?: return Err("No signed-in user")
        return try {
            user.getIdToken(false).await().token?.let { Ok(it) } ?: Err("No id token")
        } catch (e: Exception) {
            Err(e.localizedMessage ?: e.toString())
        }
    }

    override fun userId(): String = auth.currentUser?.uid ?: ""
}
