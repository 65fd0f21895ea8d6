// Stand-in for the Firebase Auth sign-in service and client: email/password accounts in memory (seeded), one
// signed-in user per FirebaseApp over the same accounts, auth state listeners; only the members this app calls.
package com.google.firebase.auth

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.LocalBackend
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

internal class Account(val uid: String, val email: String, var password: String?, val photoUrl: String?)

internal class AuthServer(seed: JsonObject) {
    val accounts = ArrayList<Account>()
    val clients = HashMap<String, FirebaseAuth>()

    init {
        (seed["accounts"] as? JsonArray)?.forEach {
            @Suppress("UNCHECKED_CAST")
            val fields = LocalBackend.plain(it) as Map<String, Any?>
            accounts += Account(fields["uid"] as String, (fields["email"] as String).lowercase(), fields["password"] as String?, null)
        }
    }

    fun byEmail(email: String): Account? = accounts.firstOrNull { it.email == email }

    fun client(app: FirebaseApp?): FirebaseAuth = synchronized(this) {
        val key = app?.name.orEmpty()
        clients[key]?.takeIf { it.app === app } ?: FirebaseAuth(this, app).also { clients[key] = it }
    }
}

class FirebaseAuth internal constructor(private val server: AuthServer, internal val app: FirebaseApp?) {
    private var user: FirebaseUser? = null
    private val listeners = CopyOnWriteArrayList<AuthStateListener>()

    fun interface AuthStateListener {
        fun onAuthStateChanged(auth: FirebaseAuth)
    }

    val currentUser: FirebaseUser? get() = synchronized(server) { user }

    /**
     * The email and password checks and the new account all take effect before this returns, so
     * the task is already complete; the real client completes its task later, after a call to the
     * service.
     */
    fun createUserWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signInTo {
        val normalized = checkedEmail(email)
        checkPassword(password)
        if (server.byEmail(normalized) != null) {
            throw FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.")
        }
        Account(newUid(), normalized, password, null).also { server.accounts += it }
    }

    fun signInWithEmailAndPassword(email: String, password: String): Task<AuthResult> = signInTo { passwordAccount(email, password) }

    fun signInWithCredential(credential: AuthCredential): Task<AuthResult> = signInTo {
        when (credential) {
            is EmailAuthCredential -> passwordAccount(credential.email, credential.password)
            is GoogleAuthCredential -> {
                val claims = try {
                    Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(credential.idToken!!.split('.')[1]))).jsonObject
                } catch (e: Exception) {
                    throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.")
                }
                val email = checkedEmail(claims["email"]?.jsonPrimitive?.content.orEmpty())
                server.byEmail(email) ?: Account(newUid(), email, null, claims["picture"]?.jsonPrimitive?.content).also { server.accounts += it }
            }
        }
    }

    /**
     * No email is sent here, and the task fails only when no account has the address; the real
     * service sends a reset message.
     */
    fun sendPasswordResetEmail(email: String): Task<Void> = answer { server.byEmail(checkedEmail(email)) ?: throw noUser() }

    fun signOut() {
        synchronized(server) { user = null }
        listeners.forEach { it.onAuthStateChanged(this) }
    }

    fun addAuthStateListener(listener: AuthStateListener) {
        listeners += listener
        // The listener is called at once on the calling thread; the real client calls it on the
        // main thread.
        listener.onAuthStateChanged(this)
    }

    fun removeAuthStateListener(listener: AuthStateListener) {
        listeners -= listener
    }

    internal fun reauthenticate(account: Account, credential: AuthCredential): Task<Void> = answer {
        // Only an email credential can match here, and any other credential fails with
        // ERROR_USER_MISMATCH; the real client can also reauthenticate with a Google credential.
        val email = (credential as? EmailAuthCredential)?.email?.trim()?.lowercase()
        if (email != account.email) {
            throw FirebaseAuthInvalidUserException("ERROR_USER_MISMATCH", "The supplied credentials do not correspond to the previously signed in user.")
        }
        passwordAccount(account.email, (credential as EmailAuthCredential).password)
    }

    internal fun updatePassword(account: Account, password: String): Task<Void> = answer {
        if (account !in server.accounts) throw noUser()
        checkPassword(password)
        account.password = password
    }

    /**
     * Here neither delete nor updatePassword asks for a recent sign-in; the real client can fail
     * both with FirebaseAuthRecentLoginRequiredException.
     */
    internal fun delete(account: Account): Task<Void> {
        val signedIn = synchronized(server) {
            server.accounts.remove(account)
            server.clients.values.filter { it.user?.uid == account.uid }
        }
        signedIn.forEach { it.signOut() }
        return Tasks.forResult(null)
    }

    private fun signInTo(find: () -> Account): Task<AuthResult> {
        val signedIn = try {
            synchronized(server) { FirebaseUser(this, find()).also { user = it } }
        } catch (e: FirebaseAuthException) {
            return Tasks.forException(e)
        }
        listeners.forEach { it.onAuthStateChanged(this) }
        return Tasks.forResult(AuthResult(signedIn))
    }

    private fun answer(check: () -> Unit): Task<Void> = try {
        synchronized(server) { check() }
        Tasks.forResult(null)
    } catch (e: FirebaseAuthException) {
        Tasks.forException(e)
    }

    private fun passwordAccount(email: String, password: String): Account {
        val account = server.byEmail(checkedEmail(email)) ?: throw noUser()
        if (account.password == null || account.password != password) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.")
        }
        return account
    }

    private fun checkedEmail(email: String): String {
        val normalized = email.trim().lowercase()
        if (!Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(normalized)) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.")
        }
        return normalized
    }

    private fun checkPassword(password: String) {
        if (password.length < 6) {
            throw FirebaseAuthInvalidCredentialsException("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]")
        }
    }

    private fun noUser() = FirebaseAuthInvalidUserException(
        "ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted."
    )

    private fun newUid(): String {
        val chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
        return (1..28).map { chars.random() }.joinToString("")
    }

    companion object {
        @JvmStatic
        fun getInstance(): FirebaseAuth = getInstance(LocalBackend.defaultApp())

        @JvmStatic
        fun getInstance(app: FirebaseApp?): FirebaseAuth = LocalBackend.state("auth") { AuthServer(it) }.client(app)
    }
}

class FirebaseUser internal constructor(private val auth: FirebaseAuth, private val account: Account) {
    val uid: String get() = account.uid
    val email: String? get() = account.email
    val photoUrl: Uri? get() = account.photoUrl?.let { Uri.parse(it) }

    fun reauthenticate(credential: AuthCredential): Task<Void> = auth.reauthenticate(account, credential)

    fun updatePassword(password: String): Task<Void> = auth.updatePassword(account, password)

    fun delete(): Task<Void> = auth.delete(account)
}

class AuthResult internal constructor(val user: FirebaseUser?)

sealed class AuthCredential

internal class EmailAuthCredential(val email: String, val password: String) : AuthCredential()

internal class GoogleAuthCredential(val idToken: String?) : AuthCredential()

object EmailAuthProvider {
    @JvmStatic
    fun getCredential(email: String, password: String): AuthCredential = EmailAuthCredential(email, password)
}

object GoogleAuthProvider {
    @JvmStatic
    fun getCredential(idToken: String?, accessToken: String?): AuthCredential = GoogleAuthCredential(idToken)
}

open class FirebaseAuthException(val errorCode: String, detailMessage: String) : FirebaseException(detailMessage)

class FirebaseAuthInvalidUserException(errorCode: String, detailMessage: String) : FirebaseAuthException(errorCode, detailMessage)

class FirebaseAuthInvalidCredentialsException(errorCode: String, detailMessage: String) : FirebaseAuthException(errorCode, detailMessage)

class FirebaseAuthUserCollisionException(errorCode: String, detailMessage: String) : FirebaseAuthException(errorCode, detailMessage)
