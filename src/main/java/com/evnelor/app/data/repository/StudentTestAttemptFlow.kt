/*
 * Fetches a student's attempt document for a test and emits Loading first. It then emits Success
 * with the mapped TestAttempt, or Success with null when there is no attempt, or Error for any
 * other failure.
 */
package com.evnelor.app.data.repository

import android.util.Log

import com.evnelor.app.core.common.Constants
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.TestAttempt
import com.google.firebase.firestore.FirebaseFirestoreException

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

internal fun TestRepositoryImpl.getStudentTestAttempt(
    testId: String,
    studentId: String,
): Flow<Resource<TestAttempt?>> = flow {
    emit(Resource.Loading)
    try {
        // This is the same attempt document id that the answers flow uses, so both reads address
        // one attempt document.
        val docId = Constants.getTestAttemptDocId(testId, studentId)
        val snapshot = firestore.collection("test_attempts")
            .document(docId)
            .get()
            .await()
        // A snapshot that does not exist yields null rather than an error, so callers read this
        // the same way as the NOT_FOUND case.
        val attempt = if (snapshot.exists()) mapDocToTestAttempt(snapshot) else null
        emit(Resource.Success(attempt))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the collector stops instead of receiving an Error.
        throw e
    } catch (e: Exception) {
        // A missing attempt document means the student has no attempt yet.
        if (e is FirebaseFirestoreException &&
            e.code == FirebaseFirestoreException.Code.NOT_FOUND
        ) {
            emit(Resource.Success(null))
        } else {
            Log.e("TestRepo", "getStudentTestAttempt error: ${e.message}", e)
            emit(Resource.Error(e.localizedMessage ?: "Failed to query student attempt", e))
        }
    }
}
