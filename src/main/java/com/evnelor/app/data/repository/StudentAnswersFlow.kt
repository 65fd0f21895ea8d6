/*
 * Reads one student's saved answers for a test from the answers subcollection under their attempt
 * document. It emits Loading first, then either Success with a map from question id to selected
 * option index, or Error.
 */
package com.evnelor.app.data.repository

import android.util.Log

import com.evnelor.app.core.common.Constants
import com.evnelor.app.core.common.Resource

import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

internal fun TestRepositoryImpl.getStudentAnswers(
    testId: String,
    studentId: String,
): Flow<Resource<Map<String, Int>>> = flow {
    emit(Resource.Loading)
    try {
        val docId = Constants.getTestAttemptDocId(testId, studentId)
        val snapshot = firestore.collection("test_attempts")
            .document(docId)
            .collection("answers")
            .get().await()

        // The key is question_id, or the document id when that field is absent. Documents without
        // selected_option_index are dropped, so unanswered questions are missing from the map. If
        // two documents share a key, toMap keeps the later one.
        val answers: Map<String, Int> = snapshot.documents.mapNotNull { doc ->
            val qId = doc.getString("question_id") ?: doc.id
            doc.getLong("selected_option_index")?.toInt()?.let { qId to it }
        }.toMap()

        emit(Resource.Success(answers))
    } catch (e: CancellationException) {
        // Cancellation is rethrown so that the general catch below does not turn a cancelled
        // collection into an Error emission.
        throw e
    } catch (e: Exception) {
        Log.e("TestRepo", "getStudentAnswers error: ${e.message}", e)
        emit(Resource.Error(e.localizedMessage ?: "Failed to fetch student answers", e))
    }
}
