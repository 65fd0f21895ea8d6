/*
 * Reads, writes and deletes documents in the Firestore "notifications" collection and converts
 * them into NotificationItem values. The read methods are cold Flows that emit Loading and then
 * either Success or Error. Each read queries one audience at a time (everyone, a batch, a
 * student), merges the lists, removes duplicates by id, sorts newest first and caps the result.
 * When an ordered query throws, the same query is rerun without ordering. mapDocToNotification
 * accepts snake_case or camelCase field names and several value types, while publishNotification
 * writes only snake_case fields, with created_at in epoch milliseconds.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.NotificationSource
import com.evnelor.app.domain.model.NotificationTargetType
import com.evnelor.app.domain.repository.NotificationRepository
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Holds no mutable state beyond the injected clients; all data lives in Firestore, so one shared
 * instance is enough.
 */
@Singleton
class NotificationRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore,
    private val auth: FirebaseAuth
) : NotificationRepository {

    /**
     * Builds a student's feed from ALL, BATCH and STUDENT notifications. A blank batchId skips the
     * batch query. A blank studentId falls back to the signed-in user's uid.
     */
    override fun getNotificationsForStudent(batchId: String, studentId: String): Flow<Resource<List<NotificationItem>>> = flow {
        emit(Resource.Loading)
        try {
            // With a blank studentId and no signed-in user this is empty, so the student part of
            // the feed is skipped.
            val resolvedStudentId = studentId.ifBlank { auth.currentUser?.uid.orEmpty() }

            // An equality filter combined with orderBy on another field can fail in Firestore, for
            // example when no matching index exists, so the catch retries without ordering; if the
            // retry also throws, the outer catch emits Error.
            val all = try {
                firestore.collection("notifications")
                    .whereEqualTo("target_type", "ALL")
                    .orderBy("created_at", Query.Direction.DESCENDING)
                    .limit(25)
                    .get()
                    .await()
                    .documents
                    .mapNotNull { mapDocToNotification(it) }
            } catch (e: Exception) {
                // Unordered, so these 50 documents are an arbitrary subset rather than the newest;
                // the final sort restores order only among what was fetched.
                firestore.collection("notifications")
                    .whereEqualTo("target_type", "ALL")
                    .limit(50)
                    .get()
                    .await()
                    .documents
                    .mapNotNull { mapDocToNotification(it) }
            }

            // Only documents whose target_batch_id equals batchId exactly are found; documents
            // that store the batch only under a legacy key such as batchId are not matched here,
            // although the mapper would read them.
            val batch = if (batchId.isBlank()) emptyList() else {
                try {
                    firestore.collection("notifications")
                        .whereEqualTo("target_type", "BATCH")
                        .whereEqualTo("target_batch_id", batchId)
                        .orderBy("created_at", Query.Direction.DESCENDING)
                        .limit(25)
                        .get()
                        .await()
                        .documents
                        .mapNotNull { mapDocToNotification(it) }
                } catch (e: Exception) {
                    firestore.collection("notifications")
                        .whereEqualTo("target_type", "BATCH")
                        .whereEqualTo("target_batch_id", batchId)
                        .limit(50)
                        .get()
                        .await()
                        .documents
                        .mapNotNull { mapDocToNotification(it) }
                }
            }

            val student = if (resolvedStudentId.isBlank()) {
                emptyList()
            } else {
                // Student notifications are fetched twice, once by target_student_id and once by
                // student_id, because documents may carry the id under either field.
                val byTargetStudentId = try {
                    firestore.collection("notifications")
                        .whereEqualTo("target_type", "STUDENT")
                        .whereEqualTo("target_student_id", resolvedStudentId)
                        .orderBy("created_at", Query.Direction.DESCENDING)
                        .limit(50)
                        .get()
                        .await()
                        .documents
                        .mapNotNull { mapDocToNotification(it) }
                } catch (e: Exception) {
                    firestore.collection("notifications")
                        .whereEqualTo("target_type", "STUDENT")
                        .whereEqualTo("target_student_id", resolvedStudentId)
                        .limit(50)
                        .get()
                        .await()
                        .documents
                        .mapNotNull { mapDocToNotification(it) }
                }

                // Unlike the other queries, a failure here is swallowed into an empty list instead
                // of failing the whole feed.
                val byStudentId = try {
                    firestore.collection("notifications")
                        .whereEqualTo("target_type", "STUDENT")
                        .whereEqualTo("student_id", resolvedStudentId)
                        .limit(50)
                        .get()
                        .await()
                        .documents
                        .mapNotNull { mapDocToNotification(it) }
                } catch (_: Exception) {
                    emptyList()
                }

                (byTargetStudentId + byStudentId).distinctBy { it.id }
            }

            // Example: with now = 1000, expiresAt = 1000 is dropped, expiresAt = 1001 is kept, and
            // a null expiresAt is always kept. Items whose createdAt parsed to 0 sort last. At
            // most 25 + 25 + 100 items (50 + 50 + 100 on the fallbacks) enter the merge before
            // take(100).
            val now = System.currentTimeMillis()
            val merged = (all + batch + student)
                .distinctBy { it.id }
                .filterNot { it.expiresAt != null && (it.expiresAt ?: 0L) <= now }
                .sortedByDescending { it.createdAt }
                .take(100)

            emit(Resource.Success(merged))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to query notifications", e))
        }
    }

    /**
     * Gives teachers every ALL and BATCH notification regardless of batch, excludes
     * student-targeted ones, applies no expiry filter and caps the merged list at 50.
     */
    override fun getAllNotificationsForTeacher(): Flow<Resource<List<NotificationItem>>> = flow {
        emit(Resource.Loading)
        try {
            val all = try {
                firestore.collection("notifications")
                    .whereEqualTo("target_type", "ALL")
                    .orderBy("created_at", Query.Direction.DESCENDING)
                    .limit(50)
                    .get()
                    .await()
                    .documents
                    .mapNotNull { mapDocToNotification(it) }
            } catch (e: Exception) {
                firestore.collection("notifications")
                    .whereEqualTo("target_type", "ALL")
                    .limit(50)
                    .get()
                    .await()
                    .documents
                    .mapNotNull { mapDocToNotification(it) }
            }
            // No target_batch_id filter, so notifications from every batch compete for the same 50
            // slots.
            val batch = try {
                firestore.collection("notifications")
                    .whereEqualTo("target_type", "BATCH")
                    .orderBy("created_at", Query.Direction.DESCENDING)
                    .limit(50)
                    .get()
                    .await()
                    .documents
                    .mapNotNull { mapDocToNotification(it) }
            } catch (e: Exception) {
                firestore.collection("notifications")
                    .whereEqualTo("target_type", "BATCH")
                    .limit(50)
                    .get()
                    .await()
                    .documents
                    .mapNotNull { mapDocToNotification(it) }
            }

            val merged = (all + batch)
                .distinctBy { it.id }
                .sortedByDescending { it.createdAt }
                .take(50)
            emit(Resource.Success(merged))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to query teacher notifications", e))
        }
    }

    override suspend fun publishNotification(notification: NotificationItem): Resource<Unit> {
        return try {
            val ref = if (notification.id.isNotBlank()) {
                firestore.collection("notifications").document(notification.id)
            } else {
                firestore.collection("notifications").document()
            }

            // A createdAt of 0 or less is replaced by the current time, so stored items always
            // have a positive created_at.
            val createdAtMillis = if (notification.createdAt > 0L) notification.createdAt else System.currentTimeMillis()
            val payload = mutableMapOf<String, Any?>(
                "id" to ref.id,
                "title" to notification.title.trim(),
                "message" to notification.message.trim(),
                "target_type" to notification.targetType.name,
                "source" to notification.source.name,
                "created_by" to notification.createdBy,
                "created_at" to createdAtMillis
            )

            // The target id is written only when it matches the target type and is non-blank. A
            // BATCH item with a blank batch id is stored without target_batch_id and so never
            // matches the batch query in getNotificationsForStudent.
            if (notification.targetType == NotificationTargetType.BATCH && !notification.targetBatchId.isNullOrBlank()) {
                payload["target_batch_id"] = notification.targetBatchId.orEmpty()
            }

            if (notification.targetType == NotificationTargetType.STUDENT && !notification.targetStudentId.isNullOrBlank()) {
                payload["target_student_id"] = notification.targetStudentId.orEmpty()
            }

            if (!notification.eventType.isNullOrBlank()) {
                payload["event_type"] = notification.eventType.orEmpty()
            }

            if (!notification.referenceId.isNullOrBlank()) {
                payload["reference_id"] = notification.referenceId.orEmpty()
            }

            // Zero or negative expiry is omitted, which readers treat as never expiring.
            if (notification.expiresAt != null && notification.expiresAt > 0L) {
                payload["expires_at"] = notification.expiresAt
            }

            // set without merge options replaces the whole document, so optional fields absent
            // from this payload are removed from an existing document.
            ref.set(payload).await()

            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to publish notification", e)
        }
    }

    /**
     * Returns Error with the exception message, or a fixed text when there is none; no check is
     * made that the document existed.
     */
    override suspend fun deleteNotification(notificationId: String): Resource<Unit> {
        return try {
            firestore.collection("notifications").document(notificationId).delete().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to delete notification", e)
        }
    }

    /**
     * Loads the entire collection and filters on the client, deletes the matches one at a time and
     * returns how many were deleted. If a delete fails partway, earlier deletions remain and Error
     * is returned without the count.
     */
    override suspend fun deleteExpiredNotifications(): Resource<Int> {
        return try {
            val now = System.currentTimeMillis()
            val expiredDocs = firestore.collection("notifications")
                .get()
                .await()
                .documents
                .filter { doc ->
                    val expiresAt = doc.get("expires_at") ?: doc.get("expiresAt")
                    val expMillis = when (expiresAt) {
                        is Number -> expiresAt.toLong()
                        is Timestamp -> expiresAt.toDate().time
                        is String -> expiresAt.toLongOrNull()
                        else -> null
                    }
                    // An unparseable string or an unsupported type gives null, so that document is
                    // kept rather than deleted.
                    expMillis != null && expMillis <= now
                }

            var deleted = 0
            for (doc in expiredDocs) {
                doc.reference.delete().await()
                deleted++
            }
            Resource.Success(deleted)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to delete expired notifications", e)
        }
    }

    /**
     * Returns null for documents whose title and message are both blank, or when any read throws;
     * callers use mapNotNull, so such documents are silently dropped.
     */
    private fun mapDocToNotification(doc: DocumentSnapshot): NotificationItem? {
        return try {
            val id = doc.id
            val title = doc.getString("title").orEmpty()
            val message = doc.getString("message").orEmpty()
            // The value is trimmed and uppercased before valueOf, so " batch " becomes BATCH; a
            // missing or unknown value falls back to ALL.
            val targetTypeRaw = doc.getString("target_type") ?: doc.getString("targetType") ?: "ALL"
            val targetType = try {
                NotificationTargetType.valueOf(targetTypeRaw.trim().uppercase())
            } catch (_: Exception) {
                NotificationTargetType.ALL
            }

            // The first non-null value among four legacy field names is used, in the order shown.
            val targetBatchId = doc.getString("target_batch_id")
                ?: doc.getString("targetBatchId")
                ?: doc.getString("batch_id")
                ?: doc.getString("batchId")
            val targetStudentId = doc.getString("target_student_id")
                ?: doc.getString("targetStudentId")
                ?: doc.getString("student_id")
                ?: doc.getString("studentId")
            // A missing or unrecognized source becomes MANUAL.
            val sourceRaw = doc.getString("source") ?: NotificationSource.MANUAL.name
            val source = try {
                NotificationSource.valueOf(sourceRaw.trim().uppercase())
            } catch (_: Exception) {
                NotificationSource.MANUAL
            }
            val eventType = doc.getString("event_type") ?: doc.getString("eventType")
            val referenceId = doc.getString("reference_id") ?: doc.getString("referenceId")
            // Uses created_by, then createdBy, and otherwise an empty string, so createdBy is
            // never null.
            val createdBy = doc.getString("created_by") ?: doc.getString("createdBy").orEmpty()

            val createdAtVal = doc.get("created_at") ?: doc.get("createdAt")
            // Numbers and Timestamps become epoch milliseconds; an unparseable string or a missing
            // field becomes 0.
            val createdAt = when (createdAtVal) {
                is Number -> createdAtVal.toLong()
                is Timestamp -> createdAtVal.toDate().time
                is String -> createdAtVal.toLongOrNull() ?: 0L
                else -> 0L
            }

            val expiresAtVal = doc.get("expires_at") ?: doc.get("expiresAt")
            // Unlike createdAt, an unparseable or missing value becomes null, meaning the item
            // never expires.
            val expiresAt = when (expiresAtVal) {
                is Number -> expiresAtVal.toLong()
                is Timestamp -> expiresAtVal.toDate().time
                is String -> expiresAtVal.toLongOrNull()
                else -> null
            }

            // Checked after parsing, so a document with an empty title but a non-blank message is
            // still returned.
            if (title.isBlank() && message.isBlank()) return null

            // Target ids are kept only for their own type, so a STUDENT document that also has
            // batch_id ends up with a null targetBatchId.
            NotificationItem(
                id = id,
                title = title,
                message = message,
                targetType = targetType,
                targetBatchId = if (targetType == NotificationTargetType.BATCH) targetBatchId else null,
                targetStudentId = if (targetType == NotificationTargetType.STUDENT) targetStudentId else null,
                source = source,
                eventType = eventType,
                referenceId = referenceId,
                createdBy = createdBy,
                createdAt = createdAt,
                expiresAt = expiresAt
            )
        } catch (_: Exception) {
            null
        }
    }
}
