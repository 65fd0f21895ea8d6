/*
 * Keeps study materials as PDF files in Firebase Storage with one metadata document each in the
 * Firestore "materials" collection. The two list methods wrap Firestore snapshot listeners in
 * callbackFlow, so a collector gets Loading and then a fresh newest-first list on every change
 * until it cancels. Upload checks its inputs and the batch, stores the file, and only then writes
 * metadata, deleting the file if that write fails. Delete goes the other way, metadata first and
 * then the file. Every read passes through mapDocToStudyMaterial, which fills defaults for missing
 * fields.
 */
package com.evnelor.app.data.repository

import android.content.Context
import android.net.Uri
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.domain.model.StudyMaterial
import com.evnelor.app.domain.repository.MaterialRepository
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageException
import com.google.firebase.storage.StorageMetadata
import java.io.File
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

@Singleton
class MaterialRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore,
    private val storage: FirebaseStorage
) : MaterialRepository {

    /**
     * A blank batchId or the literal "ALL" streams the whole collection. A listener error emits
     * Error but leaves the flow open, so later snapshots can still deliver Success.
     */
    override fun getMaterialsByBatch(batchId: String): Flow<Resource<List<StudyMaterial>>> = callbackFlow {
        trySend(Resource.Loading)
        val collectionRef = firestore.collection("materials")
        val query = if (batchId.isNotBlank() && batchId != "ALL") {
            collectionRef.whereEqualTo("batch_id", batchId)
        } else {
            collectionRef
        }
        val listener = query.addSnapshotListener { querySnapshot, error ->
            if (error != null) {
                trySend(Resource.Error(error.localizedMessage ?: "Failed to fetch study materials", error))
                return@addSnapshotListener
            }
            // Sorting is done on the client by createdAt, so createdAt values 100, 300, 200 arrive
            // as 300, 200, 100. A null snapshot yields an empty list.
            val materialsList = querySnapshot?.documents?.map { doc ->
                mapDocToStudyMaterial(doc)
            }?.sortedByDescending { it.createdAt } ?: emptyList()
            trySend(Resource.Success(materialsList))
        }
        // Suspends the producer until the collector cancels, and only then detaches the Firestore
        // listener.
        awaitClose { listener.remove() }
    }

    /**
     * Unlike getMaterialsByBatch, "ALL" is treated as an ordinary batch id here. A blank id ends
     * the flow after an empty Success.
     */
    override fun getCurrentBatchMaterials(batchId: String): Flow<Resource<List<StudyMaterial>>> = callbackFlow {
        trySend(Resource.Loading)
        if (batchId.isBlank()) {
            trySend(Resource.Success(emptyList()))
            // The channel must be closed before returning, because callbackFlow fails if its block
            // finishes while the channel is still open and awaitClose was never reached.
            close()
            return@callbackFlow
        }
        val listener = firestore.collection("materials")
            .whereEqualTo("batch_id", batchId)
            .addSnapshotListener { querySnapshot, error ->
                if (error != null) {
                    trySend(Resource.Error(error.localizedMessage ?: "Failed to fetch batch materials", error))
                    return@addSnapshotListener
                }
                val materialsList = querySnapshot?.documents?.map { doc ->
                    mapDocToStudyMaterial(doc)
                }?.sortedByDescending { it.createdAt } ?: emptyList()
                trySend(Resource.Success(materialsList))
            }
        awaitClose { listener.remove() }
    }

    /**
     * This is a one-shot read that emits Loading and then exactly one result. A missing document
     * gives Success(null), not Error.
     */
    override fun getMaterialById(materialId: String): Flow<Resource<StudyMaterial?>> = flow {
        emit(Resource.Loading)
        val result: Resource<StudyMaterial?> = try {
            val doc = firestore.collection("materials").document(materialId).get().await()
            if (doc.exists()) {
                Resource.Success(mapDocToStudyMaterial(doc))
            } else {
                Resource.Success(null)
            }
        } catch (e: Exception) {
            // Rethrows cancellation so that cancelling the collector propagates instead of being
            // turned into an Error value.
            if (e is CancellationException) throw e
            Resource.Error(e.localizedMessage ?: "Failed to fetch material", e)
        }
        emit(result)
    }

    override suspend fun uploadStudyMaterial(
        batchId: String,
        title: String,
        type: MaterialType,
        fileUri: Uri,
        fileName: String,
        fileSizeBytes: Long,
        teacherId: String
    ): Resource<Unit> {
        // The checks run in order and the first failure is returned. The limit is 10,485,760
        // bytes, and a file of exactly that size passes.
        if (title.isBlank()) return Resource.Error("Title is required")
        if (batchId.isBlank()) return Resource.Error("Batch is required")
        if (fileSizeBytes <= 0L) return Resource.Error("Invalid file size")
        if (fileSizeBytes > 10 * 1024 * 1024) return Resource.Error("File size exceeds 10 MB limit")

        // Verify batch exists and is active
        try {
            val batchDoc = firestore.collection("batches").document(batchId).get().await()
            if (!batchDoc.exists()) return Resource.Error("Selected batch does not exist")
            val isActive = batchDoc.getBoolean("is_active")
            // A missing is_active field reads as null and is treated as active. Only an explicit
            // false rejects the batch.
            if (isActive == false) {
                return Resource.Error("Cannot upload materials to an inactive batch")
            }
        } catch (e: Exception) {
            // Nothing has been uploaded yet at this point, so there is nothing to clean up.
            return Resource.Error("Failed to verify batch status: ${e.localizedMessage}", e)
        }

        // Build storage path
        val sanitizedFilename = fileName.replace(Regex("[^a-zA-Z0-9._-]"), "_").take(50)
        // The random prefix keeps two uploads with the same file name in one batch from
        // overwriting each other.
        val uniqueId = UUID.randomUUID().toString()
        val fileStoragePath = "study_materials/$batchId/${uniqueId}_$sanitizedFilename"
        val fileRef = storage.reference.child(fileStoragePath)

        // Upload to Firebase Storage
        val downloadUrl = try {
            // The content type is always PDF, whatever MaterialType is passed.
            val metadata = StorageMetadata.Builder()
                .setContentType("application/pdf")
                .build()
            fileRef.putFile(fileUri, metadata).await()
            // The download URL is requested only after putFile completes, since the object must
            // already exist.
            fileRef.downloadUrl.await().toString()
        } catch (e: Exception) {
            return Resource.Error("Failed to upload PDF file to storage: ${e.localizedMessage}", e)
        }

        // Save metadata to Firestore
        val docRef = firestore.collection("materials").document()
        val dataMap = mapOf(
            "id" to docRef.id,
            "batch_id" to batchId,
            "title" to title.trim(),
            "type" to type.name,
            "storage_path" to fileStoragePath,
            "file_url" to downloadUrl,
            "file_name" to fileName.trim(),
            "file_size_bytes" to fileSizeBytes,
            "uploaded_by" to teacherId,
            "created_at" to System.currentTimeMillis()
        )

        // Because the file was stored first, a metadata document never points at a missing upload.
        // A failed write triggers a delete of the stored file.
        return try {
            docRef.set(dataMap).await()
            Resource.Success(Unit)
        } catch (firestoreEx: Exception) {
            // Rollback: delete uploaded Storage file if Firestore save fails
            try {
                // A rollback failure is swallowed, so the caller sees the original Firestore error
                // and the file may stay in Storage.
                fileRef.delete().await()
            } catch (rollbackEx: Exception) {
                // Ignore rollback errors silently
            }
            Resource.Error("Failed to save material metadata: ${firestoreEx.localizedMessage}", firestoreEx)
        }
    }

    override suspend fun downloadMaterialToCache(context: Context, material: StudyMaterial): Resource<File> {
        return try {
            val studyDir = File(context.cacheDir, "study_materials")
            if (!studyDir.exists()) studyDir.mkdirs()

            // Taking File.name drops any directory parts of the stored name, and a blank result
            // falls back to "document.pdf".
            val safeName = File(material.fileName).name.ifBlank { "document.pdf" }
            val targetFile = File(studyDir, "${material.id}_$safeName")
            // Comparing canonical paths ensures the target resolves inside the study_materials
            // cache directory before anything is written.
            if (!targetFile.canonicalPath.startsWith(studyDir.canonicalPath + File.separator)) {
                return Resource.Error("Invalid file name")
            }

            // Validate cached file size and existence
            if (targetFile.exists() && targetFile.length() > 0) {
                if (material.fileSizeBytes == 0L || targetFile.length() == material.fileSizeBytes) {
                    return Resource.Success(targetFile)
                }
            }

            // storagePath is preferred, and the stored download URL is used only when the path is
            // blank.
            val ref = if (material.storagePath.isNotBlank()) {
                storage.reference.child(material.storagePath)
            } else {
                storage.getReferenceFromUrl(material.fileUrl)
            }
            ref.getFile(targetFile).await()
            Resource.Success(targetFile)
        } catch (e: Exception) {
            Resource.Error("Failed to download PDF: ${e.localizedMessage}", e)
        }
    }

    override suspend fun deleteMaterial(material: StudyMaterial): Resource<Unit> {
        // Delete metadata from Firestore first, then clean up Storage
        return try {
            // Metadata is removed first so the list flows drop the item even if the Storage
            // cleanup below fails.
            firestore.collection("materials").document(material.id).delete().await()
            try {
                val ref = if (material.storagePath.isNotBlank()) {
                    storage.reference.child(material.storagePath)
                } else if (material.fileUrl.isNotBlank()) {
                    storage.getReferenceFromUrl(material.fileUrl)
                } else {
                    null
                }
                // With neither a path nor a URL there is no file to delete, and the result is
                // still Success.
                if (ref != null) {
                    ref.delete().await()
                }
                Resource.Success(Unit)
            } catch (storageEx: Exception) {
                // An object that is already gone counts as a successful delete.
                if (storageEx is StorageException && storageEx.errorCode == StorageException.ERROR_OBJECT_NOT_FOUND) {
                    Resource.Success(Unit)
                } else {
                    Resource.Error("Material metadata deleted, but Storage cleanup failed: ${storageEx.localizedMessage}", storageEx)
                }
            }
        } catch (e: Exception) {
            Resource.Error("Failed to delete material metadata: ${e.localizedMessage}", e)
        }
    }

    private fun mapDocToStudyMaterial(doc: DocumentSnapshot): StudyMaterial {
        val id = doc.id
        val batchId = doc.getString("batch_id") ?: ""
        val title = doc.getString("title") ?: ""
        val typeName = doc.getString("type")
        // A missing type, or a name that MaterialType.valueOf rejects, falls back to NOTES instead
        // of failing the whole list.
        val parsedType = if (typeName != null) {
            try {
                MaterialType.valueOf(typeName)
            } catch (e: Exception) {
                MaterialType.NOTES
            }
        } else {
            MaterialType.NOTES
        }
        val storagePath = doc.getString("storage_path") ?: ""
        val fileUrl = doc.getString("file_url") ?: ""
        val fileName = doc.getString("file_name") ?: ""
        val fileSizeBytes = doc.getLong("file_size_bytes") ?: 0L
        val uploadedBy = doc.getString("uploaded_by") ?: ""
        // A missing created_at is replaced by the current time, so such a document sorts as newest
        // and gets a new value on every snapshot.
        val createdAt = doc.getLong("created_at") ?: System.currentTimeMillis()

        return StudyMaterial(
            id = id,
            batchId = batchId,
            title = title,
            type = parsedType,
            storagePath = storagePath,
            fileUrl = fileUrl,
            fileName = fileName,
            fileSizeBytes = fileSizeBytes,
            uploadedBy = uploadedBy,
            createdAt = createdAt
        )
    }
}
