/*
 * Stores and reads admission inquiries in the Firestore "admission_inquiries" collection,
 * translating between AdmissionInquiry and snake_case document fields. Writes are suspend calls
 * that await the Firestore task and wrap the outcome in Resource. Reads are callbackFlows that
 * register a snapshot listener, emit on every change, and remove the listener when the collector
 * stops. Every read document passes through mapDocToAdmissionInquiry, which supplies defaults for
 * missing or invalid fields.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AdmissionInquiry
import com.evnelor.app.domain.model.AdmissionInquiryStatus
import com.evnelor.app.domain.repository.AdmissionInquiryRepository
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

@Singleton
class AdmissionInquiryRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore
) : AdmissionInquiryRepository {

    override suspend fun submitInquiry(inquiry: AdmissionInquiry): Resource<Unit> {
        return try {
            // A blank id gets a random UUID, and the same value is used for the document id and
            // the stored "id" field.
            val docId = inquiry.id.ifBlank { UUID.randomUUID().toString() }
            val now = System.currentTimeMillis()
            
            val payload = hashMapOf<String, Any>(
                "id" to docId,
                "student_name" to inquiry.studentName.trim(),
                "mobile_number" to inquiry.mobileNumber.trim(),
                "class_name" to inquiry.className.trim(),
                "batch_id" to inquiry.batchId.trim(),
                "batch_name" to inquiry.batchName.trim(),
                "parent_name" to inquiry.parentName.trim(),
                "message" to inquiry.message.trim(),
                "status" to AdmissionInquiryStatus.NEW.name,
                "created_at" to if (inquiry.createdAt > 0L) inquiry.createdAt else now,
                "updated_at" to if (inquiry.updatedAt > 0L) inquiry.updatedAt else now
            )
            
            firestore.collection("admission_inquiries")
                .document(docId)
                .set(payload)
                .await()
                
            Resource.Success(Unit)
        } catch (e: Exception) {
            // Any exception, including one rethrown by await, becomes an Error carrying its
            // message or the fixed fallback text.
            Resource.Error(e.localizedMessage ?: "Failed to submit admission inquiry. Please try again.", e)
        }
    }

    override fun observeInquiries(status: AdmissionInquiryStatus?): Flow<Resource<List<AdmissionInquiry>>> = callbackFlow {
        // Loading goes out before the listener is registered, so collectors see it ahead of the
        // first snapshot.
        trySend(Resource.Loading)
        
        val query = if (status != null) {
            firestore.collection("admission_inquiries")
                .whereEqualTo("status", status.name)
                .orderBy("created_at", Query.Direction.DESCENDING)
        } else {
            firestore.collection("admission_inquiries")
                .orderBy("created_at", Query.Direction.DESCENDING)
        }
        
        val registration = query.addSnapshotListener { snapshot, error ->
            if (error != null) {
                // On query failure, fetch the whole collection and filter/sort locally
                firestore.collection("admission_inquiries").get().addOnSuccessListener { querySnapshot ->
                    var list = querySnapshot.documents.map { doc -> mapDocToAdmissionInquiry(doc) }
                    // This compares mapped enums, so a stored "new" matches NEW here because
                    // mapping uppercases it.
                    if (status != null) {
                        list = list.filter { it.status == status }
                    }
                    // Documents lacking created_at were given the current time during mapping, so
                    // they sort first.
                    list = list.sortedByDescending { it.createdAt }
                    trySend(Resource.Success(list))
                }.addOnFailureListener { e ->
                    trySend(Resource.Error(e.localizedMessage ?: error.localizedMessage ?: "Failed to load inquiries", e))
                }
                // Without this return, the null snapshot that accompanies an error would also be
                // emitted as an empty Success list.
                return@addSnapshotListener
            }
            
            // A null snapshot yields an empty list rather than an error.
            val list = snapshot?.documents?.map { doc -> mapDocToAdmissionInquiry(doc) } ?: emptyList()
            trySend(Resource.Success(list))
        }
        
        // The flow stays open until the collector cancels, then the listener is detached.
        awaitClose { registration.remove() }
    }

    override fun getInquiryById(inquiryId: String): Flow<Resource<AdmissionInquiry>> = callbackFlow {
        trySend(Resource.Loading)
        val docRef = firestore.collection("admission_inquiries").document(inquiryId)
        val registration = docRef.addSnapshotListener { snapshot, error ->
            if (error != null) {
                trySend(Resource.Error(error.localizedMessage ?: "Failed to load inquiry", error))
                return@addSnapshotListener
            }
            if (snapshot != null && snapshot.exists()) {
                trySend(Resource.Success(mapDocToAdmissionInquiry(snapshot)))
            } else {
                // A missing document emits an Error but the listener stays registered, so a later
                // write to that id emits Success.
                trySend(Resource.Error("Admission inquiry not found"))
            }
        }
        awaitClose { registration.remove() }
    }

    override suspend fun updateInquiryStatus(inquiryId: String, newStatus: AdmissionInquiryStatus): Resource<Unit> {
        return try {
            val updates = mapOf(
                "status" to newStatus.name,
                "updated_at" to System.currentTimeMillis()
            )
            // update, unlike set, fails when the document does not exist, which surfaces as an
            // Error.
            firestore.collection("admission_inquiries")
                .document(inquiryId)
                .update(updates)
                .await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to update inquiry status", e)
        }
    }

    override fun observeNewInquiriesCount(): Flow<Int> = callbackFlow {
        val query = firestore.collection("admission_inquiries")
            .whereEqualTo("status", AdmissionInquiryStatus.NEW.name)
            
        val registration = query.addSnapshotListener { snapshot, error ->
            if (error != null) {
                // Errors are sent as 0, so collectors cannot tell a failed query from having no
                // new inquiries.
                trySend(0)
                return@addSnapshotListener
            }
            // size() counts the documents currently matching the NEW filter, and a null snapshot
            // gives 0.
            trySend(snapshot?.size() ?: 0)
        }
        
        awaitClose { registration.remove() }
    }

    private fun mapDocToAdmissionInquiry(doc: com.google.firebase.firestore.DocumentSnapshot): AdmissionInquiry {
        // A missing status defaults to NEW, and a string that matches no constant after
        // uppercasing makes valueOf throw, which also falls back to NEW.
        val statusStr = doc.getString("status") ?: AdmissionInquiryStatus.NEW.name
        val status = try {
            AdmissionInquiryStatus.valueOf(statusStr.uppercase())
        } catch (e: Exception) {
            AdmissionInquiryStatus.NEW
        }
        // The stored "id" wins over the document id, and missing timestamps take the read time, so
        // they change on every read.
        return AdmissionInquiry(
            id = doc.getString("id") ?: doc.id,
            studentName = doc.getString("student_name") ?: "",
            mobileNumber = doc.getString("mobile_number") ?: "",
            className = doc.getString("class_name") ?: "",
            batchId = doc.getString("batch_id") ?: "",
            batchName = doc.getString("batch_name") ?: "",
            parentName = doc.getString("parent_name") ?: "",
            message = doc.getString("message") ?: "",
            status = status,
            createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
            updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
        )
    }
}
