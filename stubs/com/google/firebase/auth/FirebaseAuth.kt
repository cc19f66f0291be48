// Stand-in for Firebase Authentication (sign-in, not served): only the members the code calls. One
// signed-in user at a time (none at first); listeners hear of each change, and once on
// registration. A user's id token is issued by the stand-in when asked for. Anonymous sign-in
// completes on the main looper, as the real one answers later, with a new anonymous user.
package com.google.firebase.auth

import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class GetTokenResult(val token: String?)

class AuthResult(val user: FirebaseUser?)

class FirebaseUser(
    val uid: String,
    val displayName: String? = null,
    val email: String? = null,
    val photoUrl: Uri? = null,
    val isAnonymous: Boolean = false,
) {
    val providerId = "firebase"

    private val token = UUID.randomUUID().toString()

    /**
     * forceRefresh is ignored: a user keeps one token for life, where Firebase issues a new one
     * when forced or expired.
     */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> = Tasks.forResult(GetTokenResult(token))
}

class FirebaseAuth private constructor() {
    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    private val listeners = mutableListOf<AuthStateListener>()

    var currentUser: FirebaseUser? = null
        private set

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners.add(listener)
        // The listener hears at once, inside this call, whereas Firebase calls it later on the
        // main thread.
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners.remove(listener)
    }

    /** Signs [user] in (the stand-in's sign-in flow). */
    fun signIn(user: FirebaseUser) {
        currentUser = user
        listeners.toList().forEach { it.onAuthStateChanged(this) }
    }

    fun signInAnonymously(): Task<AuthResult> {
        val result = TaskCompletionSource<AuthResult>()
        Handler(Looper.getMainLooper()).post {
            signIn(FirebaseUser(UUID.randomUUID().toString(), isAnonymous = true))
            result.setResult(AuthResult(currentUser))
        }
        return result.task
    }

    fun signOut() {
        currentUser = null
        listeners.toList().forEach { it.onAuthStateChanged(this) }
    }

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
