/*
 * Stores class batches in Firestore as a private "batches" collection plus a "public_batches"
 * mirror, and reads one public institute document. Each read method wraps a Firestore snapshot
 * listener in a callbackFlow. It emits Loading first, then a Success or Error for every snapshot,
 * and removes the listener once the collector stops. saveBatch and updateBatchStatus change both
 * collections in one write batch, so both documents change together or neither does. Thumbnail
 * upload and delete go through ImageCompressor with the injected Storage instance, and every
 * suspend method returns failures as Resource.Error instead of throwing.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.util.ImageCompressor
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.domain.model.PublicInstitute
import com.evnelor.app.domain.repository.BatchRepository
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await

/**
 * One shared instance holds the injected Firestore and Storage clients; it keeps no other state.
 */
@Singleton
class BatchRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore,
    private val storage: FirebaseStorage
) : BatchRepository {

    /**
     * Only documents with is_active equal to true pass the query, so deactivating a batch removes
     * it from this list on the next snapshot.
     */
    override fun getPublicBatches(): Flow<Resource<List<PublicBatch>>> = callbackFlow {
        // This is sent before the listener is registered, so collectors always see Loading before
        // any data or error.
        trySend(Resource.Loading)
        val listener = firestore.collection("public_batches")
            .whereEqualTo("is_active", true)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    // The channel is not closed here, so the collector keeps waiting after an
                    // error until it cancels.
                    trySend(Resource.Error(error.localizedMessage ?: "Failed to query public batches", error))
                    return@addSnapshotListener
                }
                // A null snapshot gives an empty list. Missing string fields become "", and a
                // missing updated_at becomes the current time, so that value can change between
                // snapshots.
                val list = snapshot?.documents?.map { doc ->
                    PublicBatch(
                        id = doc.id,
                        name = doc.getString("name") ?: "",
                        subject = doc.getString("subject") ?: "",
                        timing = doc.getString("timing") ?: "",
                        description = doc.getString("description") ?: "",
                        isActive = doc.getBoolean("is_active") ?: true,
                        thumbnailUrl = doc.getString("thumbnail_url"),
                        updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                    )
                } ?: emptyList()
                trySend(Resource.Success(list))
            }
        // Suspends until the collector cancels, then detaches the listener so Firestore stops
        // pushing updates; callbackFlow requires awaitClose to keep the producer open.
        awaitClose { listener.remove() }
    }

    /**
     * Watches the single document public_institute/details rather than a collection.
     */
    override fun getPublicInstituteDetails(): Flow<Resource<PublicInstitute?>> = callbackFlow {
        trySend(Resource.Loading)
        val listener = firestore.collection("public_institute")
            .document("details")
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    trySend(Resource.Error(error.localizedMessage ?: "Failed to query institute details", error))
                    return@addSnapshotListener
                }
                // A missing document is reported as Success(null), not as an error, so callers can
                // tell "not set up yet" apart from a failed query.
                if (snapshot != null && snapshot.exists()) {
                    // Only name falls back to a placeholder text; every other missing field
                    // becomes "".
                    val inst = PublicInstitute(
                        name = snapshot.getString("name") ?: "Example Institute",
                        tagline = snapshot.getString("tagline") ?: "",
                        address = snapshot.getString("address") ?: "",
                        contactPhone = snapshot.getString("contact_phone") ?: "",
                        contactEmail = snapshot.getString("contact_email") ?: "",
                        aboutUs = snapshot.getString("about_us") ?: "",
                        updatedAt = snapshot.getLong("updated_at") ?: System.currentTimeMillis()
                    )
                    trySend(Resource.Success(inst))
                } else {
                    trySend(Resource.Success(null))
                }
            }
        awaitClose { listener.remove() }
    }

    /**
     * Streams one internal batch by document id and emits Success(null) while that document does
     * not exist.
     */
    override fun getInternalBatch(batchId: String): Flow<Resource<Batch?>> = callbackFlow {
        trySend(Resource.Loading)
        val listener = firestore.collection("batches")
            .document(batchId)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    trySend(Resource.Error(error.localizedMessage ?: "Failed to query batch", error))
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    val batch = Batch(
                        id = snapshot.id,
                        name = snapshot.getString("name") ?: "",
                        subject = snapshot.getString("subject") ?: "",
                        timing = snapshot.getString("timing") ?: "",
                        description = snapshot.getString("description") ?: "",
                        teacherId = snapshot.getString("teacher_id") ?: "",
                        studentCount = snapshot.getLong("student_count")?.toInt() ?: 0,
                        isActive = snapshot.getBoolean("is_active") ?: true,
                        thumbnailUrl = snapshot.getString("thumbnail_url"),
                        createdAt = snapshot.getLong("created_at") ?: System.currentTimeMillis(),
                        updatedAt = snapshot.getLong("updated_at") ?: System.currentTimeMillis()
                    )
                    trySend(Resource.Success(batch))
                } else {
                    trySend(Resource.Success(null))
                }
            }
        awaitClose { listener.remove() }
    }

    /**
     * Unlike the public query, this has no is_active filter, so inactive batches are included.
     */
    override fun getAllInternalBatches(): Flow<Resource<List<Batch>>> = callbackFlow {
        trySend(Resource.Loading)
        val listener = firestore.collection("batches")
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    trySend(Resource.Error(error.localizedMessage ?: "Failed to query all batches", error))
                    return@addSnapshotListener
                }
                val list = snapshot?.documents?.map { doc ->
                    Batch(
                        id = doc.id,
                        name = doc.getString("name") ?: "",
                        subject = doc.getString("subject") ?: "",
                        timing = doc.getString("timing") ?: "",
                        description = doc.getString("description") ?: "",
                        teacherId = doc.getString("teacher_id") ?: "",
                        studentCount = doc.getLong("student_count")?.toInt() ?: 0,
                        isActive = doc.getBoolean("is_active") ?: true,
                        thumbnailUrl = doc.getString("thumbnail_url"),
                        createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                        updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                    )
                } ?: emptyList()
                trySend(Resource.Success(list))
            }
        awaitClose { listener.remove() }
    }

    /**
     * Both set calls replace the whole target document, so any field not in these maps is dropped.
     * updateBatchStatus later uses one id for both collections, so batch.id and publicBatch.id
     * must match for the mirror to stay in step.
     */
    override suspend fun saveBatch(batch: Batch, publicBatch: PublicBatch): Resource<Unit> {
        return try {
            val writeBatch = firestore.batch()
            
            // Save internal batch
            val internalBatchRef = firestore.collection("batches").document(batch.id)
            // Keys use the same snake_case names that the readers above parse; renaming one side
            // breaks the mapping.
            val internalMap = mutableMapOf(
                "id" to batch.id,
                "name" to batch.name,
                "subject" to batch.subject,
                "timing" to batch.timing,
                "description" to batch.description,
                "teacher_id" to batch.teacherId,
                "student_count" to batch.studentCount,
                "is_active" to batch.isActive,
                "thumbnail_url" to batch.thumbnailUrl,
                "created_at" to batch.createdAt,
                "updated_at" to batch.updatedAt
            )
            writeBatch.set(internalBatchRef, internalMap)

            // Save public batch
            val publicBatchRef = firestore.collection("public_batches").document(publicBatch.id)
            // The public copy leaves out teacher_id, student_count and created_at, so those fields
            // stay only in the internal collection.
            val publicMap = mutableMapOf(
                "id" to publicBatch.id,
                "name" to publicBatch.name,
                "subject" to publicBatch.subject,
                "timing" to publicBatch.timing,
                "description" to publicBatch.description,
                "is_active" to publicBatch.isActive,
                "thumbnail_url" to publicBatch.thumbnailUrl,
                "updated_at" to publicBatch.updatedAt
            )
            writeBatch.set(publicBatchRef, publicMap)

            // Suspends until the server accepts both writes; a failure here skips the Success line
            // and lands in the catch below.
            writeBatch.commit().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to save batch", e)
        }
    }

    /**
     * Flips is_active on both the internal and the public document under the same id and refreshes
     * updated_at on each.
     */
    override suspend fun updateBatchStatus(batchId: String, isActive: Boolean): Resource<Unit> {
        return try {
            val writeBatch = firestore.batch()
            
            val internalBatchRef = firestore.collection("batches").document(batchId)
            // update, unlike set, fails when the document does not exist, and that failure aborts
            // the whole batch, so a missing public mirror also leaves the internal document
            // unchanged.
            writeBatch.update(internalBatchRef, mapOf(
                "is_active" to isActive,
                "updated_at" to System.currentTimeMillis()
            ))

            val publicBatchRef = firestore.collection("public_batches").document(batchId)
            // currentTimeMillis is read again here, so the two updated_at values can differ by a
            // few milliseconds.
            writeBatch.update(publicBatchRef, mapOf(
                "is_active" to isActive,
                "updated_at" to System.currentTimeMillis()
            ))

            writeBatch.commit().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to update batch status", e)
        }
    }

    override suspend fun uploadBatchThumbnail(batchId: String, imageBytes: ByteArray): Resource<String> {
        return try {
            // The helper does the storage work and returns the thumbnail URL as a String; this
            // method only wraps that result or its exception in a Resource.
            val url = ImageCompressor.uploadBatchThumbnail(storage, batchId, imageBytes)
            Resource.Success(url)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to upload batch thumbnail", e)
        }
    }

    override suspend fun deleteBatchThumbnail(batchId: String): Resource<Unit> {
        return try {
            // Any exception from the helper, including one raised when no thumbnail exists, is
            // returned as Resource.Error.
            ImageCompressor.deleteBatchThumbnail(storage, batchId)
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to delete batch thumbnail", e)
        }
    }
}
