package com.evnelor.app.domain.repository

import android.content.Context
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.User
import kotlinx.coroutines.flow.Flow

/**
 * CONTRACT
 */
interface AuthRepository {

    /**
     * identifier is a free-form String, not only an email. resolveLoginIdentifier maps such an
     * identifier to a String.
     */
    suspend fun signIn(identifier: String, password: String): Resource<User>

    /**
     * Takes an ID token instead of a password and yields the same User type as signIn.
     */
    suspend fun signInWithGoogle(idToken: String): Resource<User>

    /**
     * Returns a Resource, so sign-out can itself report failure.
     */
    suspend fun signOut(): Resource<Unit>

    /**
     * Current logged-in user fetch karta hai.
     */
    suspend fun getCurrentUser(): Resource<User?>

    /**
     * Needs the current password as well as the new one.
     */
    suspend fun changePassword(currentPass: String, newPass: String): Resource<Unit>

    /**
     * Takes an email, unlike signIn.
     */
    suspend fun sendPasswordResetEmail(email: String): Resource<Unit>

    /**
     * A null emission means no User. There is no Resource wrapper here, so errors are not
     * reported.
     */
    fun observeAuthState(): Flow<User?>

    /**
     * Login identifier resolve karta hai
     */
    suspend fun resolveLoginIdentifier(identifier: String): Resource<kotlin.String>

    /**
     * Student ka account provision karta hai, optional photo aur initial fee ke saath.
     */
    suspend fun provisionStudentAccount(
        user: User,
        student: Student,
        initialPassword: kotlin.String,
        context: Context,
        photoBytes: ByteArray? = null,
        initialFeeAmount: Long = 0L,
        feeBasis: FeeBasis = FeeBasis.MONTHLY
    ): Resource<kotlin.String>
}
