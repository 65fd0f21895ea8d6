/*
 * Reads and writes student records in Firestore, pairing each document in the students collection
 * with the users document of the same ID and with the name of the batch it points to. The Flow
 * readers wrap snapshot listeners in callbackFlow. Each sends Loading first, then on every change
 * re-reads the related data and sends Success or Error, using a per-flow generation counter so a
 * slower read from an older snapshot cannot replace a newer result. The suspend writers stage
 * their changes in one WriteBatch, commit once, and return Resource.Success or Resource.Error
 * instead of throwing. Several writers keep the batches' student_count field and the login_lookup
 * documents in step with student changes, so a change to one of these paths usually needs a
 * matching change in the others.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.LoginLookup
import com.evnelor.app.domain.model.Role
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.model.User
import com.evnelor.app.domain.repository.StudentRepository
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import javax.inject.Inject
import javax.inject.Singleton

/**
 * As a singleton, every injected caller shares one instance. The class holds no mutable fields, so
 * all per-call state lives inside each method's flow or coroutine.
 */
@Singleton
class StudentRepositoryImpl @Inject constructor(
    private val firestore: FirebaseFirestore,
    private val storage: FirebaseStorage
) : StudentRepository {

    /**
     * Sends the full list of non-deleted students each time the students collection changes. For
     * every snapshot it runs a chain of reads (all users, then all batches) and joins them in
     * memory, so one change costs two full collection reads. Changes to users or batches alone do
     * not trigger a send; they are picked up at the next students change.
     */
    override fun getAllStudentsWithUsers(): Flow<Resource<List<StudentWithUser>>> = callbackFlow {
        // Sent before the listener is attached, so a collector can show progress until the first
        // snapshot's joins finish.
        trySend(Resource.Loading)
        val studentsRef = firestore.collection("students")
        
        // Counts the snapshots delivered to this listener. Each snapshot keeps its own number, and
        // only the one matching the latest count may send a success. Example: snapshots 1 and 2
        // arrive, so latestGeneration is 2. If the batches read for snapshot 1 finishes after
        // that, 1 != 2 and its list is dropped.
        var latestGeneration = 0
        val registration = studentsRef.addSnapshotListener { studentsSnapshot, error ->
            val generation = ++latestGeneration
            // The counter is bumped before this check, so an error also makes any pending older
            // join stale.
            if (error != null) {
                // The error is sent as a value rather than thrown. The message falls back to a
                // fixed text when the exception has no localized message.
                trySend(Resource.Error(error.localizedMessage ?: "Failed to fetch student directory", error))
                return@addSnapshotListener
            }
            
            // Step 1: Fetch all user profiles
            firestore.collection("users").get()
                .addOnSuccessListener { usersSnapshot ->
                    val usersMap = usersSnapshot.documents.associate {
                        // The stored role is upper-cased before valueOf, so lower- or mixed-case
                        // values still match an enum constant. A missing field, or a value with no
                        // matching constant, becomes STUDENT instead of failing the whole list.
                        val role = it.getString("role")?.let { r -> 
                            try { com.evnelor.app.domain.model.Role.valueOf(r.uppercase()) } catch (e: Exception) { com.evnelor.app.domain.model.Role.STUDENT }
                        } ?: com.evnelor.app.domain.model.Role.STUDENT
                        // Keyed by document ID, which the join below treats as the student ID. The
                        // photo falls back from photo_url to photoUrl to empty. Missing timestamps
                        // become the current time, so they change on every rebuild.
                        it.id to com.evnelor.app.domain.model.User(
                            uid = it.id,
                            role = role,
                            fullName = it.getString("full_name") ?: "",
                            phone = it.getString("phone") ?: "",
                            email = it.getString("email") ?: "",
                            photoUrl = it.getString("photo_url") ?: it.getString("photoUrl") ?: "",
                            isActive = it.getBoolean("is_active") ?: true,
                            isDeleted = it.getBoolean("is_deleted") ?: false,
                            deletedAt = it.getLong("deleted_at"),
                            createdAt = it.getLong("created_at") ?: System.currentTimeMillis(),
                            updatedAt = it.getLong("updated_at") ?: System.currentTimeMillis()
                        )
                    }
                    
                    // Step 2: Fetch all batches to map batch names
                    firestore.collection("batches").get()
                        .addOnSuccessListener { batchesSnapshot ->
                            val batchesMap = batchesSnapshot.documents.associate {
                                // A batch with no name maps to an empty string, which is kept as
                                // is; only a batch ID absent from this map becomes "Unassigned".
                                it.id to (it.getString("name") ?: "")
                            }
                            
                            // Step 3: Combine into StudentWithUser models (filtered by is_deleted == false)
                            val combinedList = studentsSnapshot?.documents?.filter { doc ->
                                doc.getBoolean("is_deleted") != true
                            }?.mapNotNull { studentDoc ->
                                val studentId = studentDoc.id
                                // A student with no users document still appears. It gets a
                                // minimal User built from the student document, with parent_name
                                // as the full name and the student's is_active; all other fields
                                // take the User constructor defaults.
                                val user = usersMap[studentId] ?: com.evnelor.app.domain.model.User(
                                    uid = studentId,
                                    fullName = studentDoc.getString("parent_name") ?: "",
                                    isActive = studentDoc.getBoolean("is_active") ?: true
                                )
                                // isDeleted is fixed to false because the filter above already
                                // dropped documents whose is_deleted is true; a document missing
                                // that field passes the filter. photoUrl comes from the user, not
                                // from the students document.
                                val student = com.evnelor.app.domain.model.Student(
                                    id = studentId,
                                    admissionNo = studentDoc.getString("admission_no") ?: "",
                                    batchId = studentDoc.getString("batch_id") ?: "",
                                    admissionDate = studentDoc.getString("admission_date") ?: "",
                                    parentName = studentDoc.getString("parent_name") ?: "",
                                    parentPhone = studentDoc.getString("parent_phone") ?: "",
                                    address = studentDoc.getString("address") ?: "",
                                    dob = studentDoc.getString("dob") ?: "",
                                    photoUrl = user.photoUrl,
                                    isActive = studentDoc.getBoolean("is_active") ?: true,
                                    isDeleted = false,
                                    deletedAt = studentDoc.getLong("deleted_at"),
                                    createdAt = studentDoc.getLong("created_at") ?: System.currentTimeMillis(),
                                    updatedAt = studentDoc.getLong("updated_at") ?: System.currentTimeMillis()
                                )
                                // A blank batch_id and one pointing at a batch document that no
                                // longer exists both yield "Unassigned".
                                val batchName = batchesMap[student.batchId] ?: "Unassigned"
                                // StudentWithUser pairs the student and the user, carrying the
                                // batch name resolved just above.
                                com.evnelor.app.domain.model.StudentWithUser(student, user, batchName)
                            } ?: emptyList()
                            
                            // A null students snapshot yields an empty list, not an error. A list
                            // built from an older snapshot is dropped once a newer one has arrived.
                            if (generation == latestGeneration) trySend(Resource.Success(combinedList))
                        }
                        .addOnFailureListener { batchEx ->
                            trySend(Resource.Error(batchEx.localizedMessage ?: "Failed to load batches", batchEx))
                        }
                }
                .addOnFailureListener { userException ->
                    trySend(Resource.Error(userException.localizedMessage ?: "Failed to load user profiles", userException))
                }
        }
        
        // Removes the snapshot listener when the collector cancels; callbackFlow requires this
        // suspension. Reads that are already running still finish, but their trySend into the
        // closed channel only returns a failed result, without throwing.
        awaitClose { registration.remove() }
    }

    /**
     * Performs the same join as getAllStudentsWithUsers, but the query itself returns only
     * documents with is_deleted true, so there is no client-side filter. Defaults lean toward the
     * trashed state: a missing is_active reads as false, and isDeleted is forced to true on both
     * the User and the Student.
     */
    override fun getTrashStudentsWithUsers(): Flow<Resource<List<StudentWithUser>>> = callbackFlow {
        trySend(Resource.Loading)
        val studentsRef = firestore.collection("students")
        
        // Works as the per-flow counter in getAllStudentsWithUsers: only the newest snapshot's
        // join may send a success.
        var latestGeneration = 0
        val registration = studentsRef
            .whereEqualTo("is_deleted", true)
            .addSnapshotListener { studentsSnapshot, error ->
                val generation = ++latestGeneration
                if (error != null) {
                    trySend(Resource.Error(error.localizedMessage ?: "Failed to fetch trash list", error))
                    return@addSnapshotListener
                }
                
                // Every users document is read, not only those of trashed students; the join below
                // picks entries by student ID.
                firestore.collection("users").get()
                    .addOnSuccessListener { usersSnapshot ->
                        val usersMap = usersSnapshot.documents.associate {
                            val role = it.getString("role")?.let { r -> 
                                try { com.evnelor.app.domain.model.Role.valueOf(r.uppercase()) } catch (e: Exception) { com.evnelor.app.domain.model.Role.STUDENT }
                            } ?: com.evnelor.app.domain.model.Role.STUDENT
                            // Each mapped User gets isDeleted true whatever its stored field
                            // holds, and a missing is_active reads as false.
                            it.id to com.evnelor.app.domain.model.User(
                                uid = it.id,
                                role = role,
                                fullName = it.getString("full_name") ?: "",
                                phone = it.getString("phone") ?: "",
                                email = it.getString("email") ?: "",
                                photoUrl = it.getString("photo_url") ?: it.getString("photoUrl") ?: "",
                                isActive = it.getBoolean("is_active") ?: false,
                                isDeleted = true,
                                deletedAt = it.getLong("deleted_at"),
                                createdAt = it.getLong("created_at") ?: System.currentTimeMillis(),
                                updatedAt = it.getLong("updated_at") ?: System.currentTimeMillis()
                            )
                        }
                        
                        firestore.collection("batches").get()
                            .addOnSuccessListener { batchesSnapshot ->
                                val batchesMap = batchesSnapshot.documents.associate {
                                    it.id to (it.getString("name") ?: "")
                                }
                                
                                val combinedList = studentsSnapshot?.documents?.mapNotNull { studentDoc ->
                                    val studentId = studentDoc.id
                                    // A trashed student with no users document gets a User with
                                    // only uid, isActive false and isDeleted true. Unlike the main
                                    // list, this User does not take parent_name as its name.
                                    val user = usersMap[studentId] ?: com.evnelor.app.domain.model.User(
                                        uid = studentId,
                                        isActive = false,
                                        isDeleted = true
                                    )
                                    val student = com.evnelor.app.domain.model.Student(
                                        id = studentId,
                                        admissionNo = studentDoc.getString("admission_no") ?: "",
                                        batchId = studentDoc.getString("batch_id") ?: "",
                                        admissionDate = studentDoc.getString("admission_date") ?: "",
                                        parentName = studentDoc.getString("parent_name") ?: "",
                                        parentPhone = studentDoc.getString("parent_phone") ?: "",
                                        address = studentDoc.getString("address") ?: "",
                                        dob = studentDoc.getString("dob") ?: "",
                                        photoUrl = user.photoUrl,
                                        isActive = studentDoc.getBoolean("is_active") ?: false,
                                        isDeleted = true,
                                        deletedAt = studentDoc.getLong("deleted_at"),
                                        createdAt = studentDoc.getLong("created_at") ?: System.currentTimeMillis(),
                                        updatedAt = studentDoc.getLong("updated_at") ?: System.currentTimeMillis()
                                    )
                                    // Falls back to "Unassigned" for a blank or unknown batch, so
                                    // a trashed student whose batch has been removed still appears
                                    // in the list.
                                    val batchName = batchesMap[student.batchId] ?: "Unassigned"
                                    com.evnelor.app.domain.model.StudentWithUser(student, user, batchName)
                                } ?: emptyList()
                                
                                // A null snapshot gives Success(emptyList()). Lists built from
                                // older snapshots are dropped, as in the main list.
                                if (generation == latestGeneration) trySend(Resource.Success(combinedList))
                            }
                            .addOnFailureListener { batchEx ->
                                trySend(Resource.Error(batchEx.localizedMessage ?: "Failed to load batches for trash", batchEx))
                            }
                    }
                    .addOnFailureListener { userException ->
                        trySend(Resource.Error(userException.localizedMessage ?: "Failed to load user profiles for trash", userException))
                    }
            }
        
        awaitClose { registration.remove() }
    }

    /**
     * Moves a student to trash by marking both the users and students documents deleted and
     * inactive with one timestamp, and by lowering the student's batch count. The read comes first
     * only to learn batch_id. All writes go into one batch, so they apply together or not at all.
     */
    override suspend fun softDeleteStudent(studentId: String): Resource<Unit> {
        return try {
            // Reading a missing document does not throw. batch_id then reads as empty, and the
            // updates below fail at commit because update needs an existing document.
            val studentDoc = firestore.collection("students").document(studentId).get().await()
            val batchId = studentDoc.getString("batch_id") ?: ""
            // One timestamp is used for both deleted_at and updated_at on both documents.
            // purgeExpiredTrashStudents later compares deleted_at on the students document against
            // its cutoff.
            val nowMs = System.currentTimeMillis()
            
            val batch = firestore.batch()
            
            val userRef = firestore.collection("users").document(studentId)
            val studentRef = firestore.collection("students").document(studentId)
            
            // is_deleted drives the client-side filter in getAllStudentsWithUsers and the query in
            // getTrashStudentsWithUsers, so setting it here moves the student from the first list
            // to the second.
            val updates = mapOf(
                "is_deleted" to true,
                "deleted_at" to nowMs,
                "is_active" to false,
                "updated_at" to nowMs
            )
            
            // update keeps all other fields. If either document is missing, the whole commit fails
            // and nothing is written.
            batch.update(userRef, updates)
            batch.update(studentRef, updates)
            
            // The count is lowered only when a batch is assigned. Example: student_count 25
            // becomes 24. FieldValue.increment is applied on the server, so concurrent count
            // changes are not lost. permanentlyDeleteStudent reads is_deleted so that it does not
            // lower the count a second time.
            if (batchId.isNotBlank()) {
                val batchRef = firestore.collection("batches").document(batchId)
                batch.update(batchRef, "student_count", FieldValue.increment(-1))
            }
            
            // Suspends until the server accepts or rejects the batch. A rejection throws and
            // becomes Resource.Error below.
            batch.commit().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to move student to trash", e)
        }
    }

    /**
     * Hard-deletes a student and every document found by student_id in the listed collections. The
     * caller must pass the exact stored admission number as confirmation. The steps run in this
     * order: verify, query all related collections, stage the deletes in one batch, commit, then
     * try to remove the avatar.
     */
    override suspend fun permanentlyDeleteStudent(studentId: String, confirmedAdmissionNo: String): Resource<Unit> {
        return try {
            val studentDoc = firestore.collection("students").document(studentId).get().await()
            // A missing document returns early with no writes, so a second call for the same ID
            // gets this error.
            if (!studentDoc.exists()) {
                return Resource.Error("Student record not found or already deleted.")
            }
            
            val actualAdmNo = studentDoc.getString("admission_no") ?: ""
            // The comparison is exact and case-sensitive: "A-12" against a stored "a-12" is
            // rejected. A document without admission_no matches only an empty confirmation. The
            // error message echoes both values.
            if (actualAdmNo != confirmedAdmissionNo) {
                return Resource.Error("Admission number mismatch. Expected '$actualAdmNo' but received '$confirmedAdmissionNo'.")
            }
            
            val batchId = studentDoc.getString("batch_id") ?: ""
            // Stored so the batch count is lowered only for a student still counted in its batch;
            // softDeleteStudent has already lowered the count for trashed students.
            val isDeletedAlready = studentDoc.getBoolean("is_deleted") ?: false
            
            // Query for related records before batch
            val loginLookupsSnapshot = firestore.collection("login_lookup").whereEqualTo("student_id", studentId).get().await()
            // These queries run one after another, each awaited before the batch is built, because
            // a WriteBatch can only stage deletes for references that are already known. If any
            // query fails, the exception skips the commit and nothing is deleted.
            val feeRecordsSnapshot = firestore.collection("fee_records").whereEqualTo("student_id", studentId).get().await()
            val paymentsSnapshot = firestore.collection("payments").whereEqualTo("student_id", studentId).get().await()
            val leavesSnapshot = firestore.collection("student_leaves").whereEqualTo("student_id", studentId).get().await()
            val attendanceSnapshot = firestore.collection("attendance").whereEqualTo("student_id", studentId).get().await()
            val testsSnapshot = firestore.collection("test_attempts").whereEqualTo("student_id", studentId).get().await()
            val extraChargesSnapshot = firestore.collection("extra_charges").whereEqualTo("student_id", studentId).get().await()
            
            // Batch deletion
            val batch = firestore.batch()
            
            // 1 & 2. Users and Students
            batch.delete(firestore.collection("users").document(studentId))
            // Deleting a document that does not exist does not fail a batch (unlike update), so a
            // missing users document does not block this step.
            batch.delete(firestore.collection("students").document(studentId))
            
            // 3 & 4 & 5. Lookup, Fees, Payments
            loginLookupsSnapshot.documents.forEach { batch.delete(it.reference) }
            // Each query result is staged document by document; an empty result adds nothing.
            feeRecordsSnapshot.documents.forEach { batch.delete(it.reference) }
            paymentsSnapshot.documents.forEach { batch.delete(it.reference) }
            
            // 6, 7, 8, 9. Related collections
            leavesSnapshot.documents.forEach { batch.delete(it.reference) }
            attendanceSnapshot.documents.forEach { batch.delete(it.reference) }
            testsSnapshot.documents.forEach { batch.delete(it.reference) }
            extraChargesSnapshot.documents.forEach { batch.delete(it.reference) }
            
            // 10. Decrement batch student count if the student wasn't already soft-deleted
            if (batchId.isNotBlank() && !isDeletedAlready) {
                val batchRef = firestore.collection("batches").document(batchId)
                // Example: a student still counted in a batch of 10 leaves it at 9. A soft-deleted
                // student leaves the count unchanged, since softDeleteStudent already lowered it.
                batch.update(batchRef, "student_count", FieldValue.increment(-1))
            }
            
            // The commit happens before the storage cleanup, so a storage failure cannot undo the
            // database deletion.
            batch.commit().await()
            
            // 11. Delete cloud storage avatar
            try {
                // The path is users/{studentId}/avatar.jpg. Any exception is swallowed, including
                // one for a file that does not exist, and the method still returns success.
                val avatarRef = storage.reference.child("users").child(studentId).child("avatar.jpg")
                avatarRef.delete().await()
            } catch (e: Exception) {
                // Ignore storage cleanup failures gracefully
            }
            
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to permanently delete student", e)
        }
    }

    /**
     * Deletes the users and students documents plus the MOBILE and EMAIL login lookups for one
     * student. Unlike permanentlyDeleteStudent, it makes no confirmation read, leaves batch counts
     * and the other related collections untouched, and keeps lookups of other identifier types.
     * purgeExpiredTrashStudents calls it once per expired student.
     */
    override suspend fun clientSafePermanentPurge(studentId: String): Resource<Unit> {
        return try {
            // The two deletes are staged before the lookup query. The batch is only sent at
            // commit, so a failed query throws first and nothing is written.
            val batch = firestore.batch()
            
            // 1 & 2. Users and Students
            batch.delete(firestore.collection("users").document(studentId))
            batch.delete(firestore.collection("students").document(studentId))
            
            // 3. Remove MOBILE and EMAIL login lookup records; other identifier types are kept.
            val loginLookupsSnapshot = firestore.collection("login_lookup").whereEqualTo("student_id", studentId).get().await()
            loginLookupsSnapshot.documents.forEach { doc ->
                val type = doc.getString("identifier_type")
                // A lookup with a missing identifier_type is kept as well. Example: a student with
                // MOBILE, EMAIL and ADMISSION_NO lookups loses the first two and keeps the third.
                if (type == "MOBILE" || type == "EMAIL") {
                    batch.delete(doc.reference)
                }
            }
            
            batch.commit().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to permanently delete student records", e)
        }
    }

    /**
     * Finds trashed students whose deleted_at is at or before a cutoff, purges each one, and
     * returns how many purges succeeded.
     */
    override suspend fun purgeExpiredTrashStudents(): Resource<Int> {
        return try {
            // The cutoff is the current time minus a fixed span in milliseconds. A student trashed
            // before the cutoff matches; one trashed after it does not. A document with no
            // deleted_at never matches a range filter.
            val thirtyDaysAgoMs = System.currentTimeMillis() - 2592000000L
            val snapshot = firestore.collection("students")
                .whereEqualTo("is_deleted", true)
                .whereLessThanOrEqualTo("deleted_at", thirtyDaysAgoMs)
                .get()
                .await()
            
            var count = 0
            // Purges run one after another. A failed purge returns Error rather than throwing, so
            // the loop continues and that student is not counted. Example: 5 matches with 1
            // failure return Success(4).
            snapshot.documents.forEach { doc ->
                val res = clientSafePermanentPurge(doc.id)
                if (res is Resource.Success) {
                    count++
                }
            }
            Resource.Success(count)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to purge expired trash students", e)
        }
    }

    /**
     * Combines two live listeners. Each time either document changes, a fresh StudentWithUser is
     * emitted, unless a later change comes before its batch read ends. Success(null) means the
     * students document does not exist.
     */
    override fun getStudentWithUser(studentId: String): Flow<Resource<StudentWithUser?>> = callbackFlow {
        // Sent before both listeners attach.
        trySend(Resource.Loading)
        val studentRef = firestore.collection("students").document(studentId)
        val userRef = firestore.collection("users").document(studentId)

        // Hold the newest snapshot from each listener. emitCombined reads both, so whichever
        // listener fires, the result is rebuilt from the newest pair.
        var lastStudentSnap: com.google.firebase.firestore.DocumentSnapshot? = null
        var lastUserSnap: com.google.firebase.firestore.DocumentSnapshot? = null
        // Shared by both listeners, so a user change also makes any older pending batch read
        // stale.
        var latestGeneration = 0

        // Builds one StudentWithUser from the stored snapshots and sends it. The generation is
        // taken before the early returns, so even a call that sends nothing marks earlier pending
        // batch reads as stale.
        fun emitCombined() {
            val generation = ++latestGeneration
            // Nothing is sent until the student listener has delivered at least once; a user
            // snapshot that arrives first is only stored.
            val sSnap = lastStudentSnap ?: return
            if (!sSnap.exists()) {
                // A missing students document gives null, whatever the users document holds.
                trySend(Resource.Success(null))
                return
            }
            val uSnap = lastUserSnap
            // The photo comes only from the users document: photo_url, then photoUrl, then empty.
            // A missing users snapshot gives an empty photo.
            val photoUrl = uSnap?.getString("photo_url") ?: uSnap?.getString("photoUrl") ?: ""
            val student = com.evnelor.app.domain.model.Student(
                id = studentId,
                admissionNo = sSnap.getString("admission_no") ?: "",
                batchId = sSnap.getString("batch_id") ?: "",
                admissionDate = sSnap.getString("admission_date") ?: "",
                parentName = sSnap.getString("parent_name") ?: "",
                parentPhone = sSnap.getString("parent_phone") ?: "",
                address = sSnap.getString("address") ?: "",
                dob = sSnap.getString("dob") ?: "",
                photoUrl = photoUrl,
                isActive = sSnap.getBoolean("is_active") ?: true,
                isDeleted = sSnap.getBoolean("is_deleted") ?: false,
                deletedAt = sSnap.getLong("deleted_at"),
                createdAt = sSnap.getLong("created_at") ?: System.currentTimeMillis(),
                updatedAt = sSnap.getLong("updated_at") ?: System.currentTimeMillis()
            )
            
            // Without an existing users document, the user is built from the student: parent_name
            // as the full name, the student's active flag, the shared photo, and User defaults for
            // everything else.
            val user: com.evnelor.app.domain.model.User = if (uSnap != null && uSnap.exists()) {
                val role = uSnap.getString("role")?.let { r -> 
                    try { com.evnelor.app.domain.model.Role.valueOf(r.uppercase()) } catch (e: Exception) { com.evnelor.app.domain.model.Role.STUDENT }
                } ?: com.evnelor.app.domain.model.Role.STUDENT
                com.evnelor.app.domain.model.User(
                    uid = studentId,
                    role = role,
                    fullName = uSnap.getString("full_name") ?: "",
                    phone = uSnap.getString("phone") ?: "",
                    email = uSnap.getString("email") ?: "",
                    photoUrl = photoUrl,
                    isActive = uSnap.getBoolean("is_active") ?: true,
                    isDeleted = uSnap.getBoolean("is_deleted") ?: false,
                    deletedAt = uSnap.getLong("deleted_at"),
                    createdAt = uSnap.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = uSnap.getLong("updated_at") ?: System.currentTimeMillis()
                )
            } else {
                com.evnelor.app.domain.model.User(uid = studentId, fullName = student.parentName, photoUrl = photoUrl, isActive = student.isActive)
            }

            // Only a non-blank batch_id triggers a read. The name falls back to "Unassigned" for a
            // missing document, a missing name or a failed read, so a batch problem never becomes
            // an Error.
            if (student.batchId.isNotBlank()) {
                firestore.collection("batches").document(student.batchId).get()
                    .addOnSuccessListener { bDoc ->
                        val batchName = if (bDoc.exists()) bDoc.getString("name") ?: "Unassigned" else "Unassigned"
                        if (generation == latestGeneration) trySend(Resource.Success(com.evnelor.app.domain.model.StudentWithUser(student, user, batchName)))
                    }
                    .addOnFailureListener {
                        if (generation == latestGeneration) trySend(Resource.Success(com.evnelor.app.domain.model.StudentWithUser(student, user, "Unassigned")))
                    }
            } else {
                // Sent at once with no generation check, since nothing asynchronous runs between
                // building and sending.
                trySend(Resource.Success(com.evnelor.app.domain.model.StudentWithUser(student, user, "Unassigned")))
            }
        }

        // Student listener errors become Error values; lastStudentSnap keeps its previous value.
        val studentRegistration = studentRef.addSnapshotListener { snapshot, error ->
            if (error != null) {
                trySend(Resource.Error(error.localizedMessage ?: "Failed to load student", error))
                return@addSnapshotListener
            }
            lastStudentSnap = snapshot
            emitCombined()
        }

        // The user listener ignores its error. On error the snapshot is null, so the stored user
        // snapshot is cleared and the result uses the user built from the student.
        val userRegistration = userRef.addSnapshotListener { snapshot, _ ->
            lastUserSnap = snapshot
            emitCombined()
        }

        // Both listeners are removed together when the collector goes away.
        awaitClose {
            studentRegistration.remove()
            userRegistration.remove()
        }
    }

    /**
     * Sends the students document as a Student whenever it changes. On each change it reads the
     * users document once, only for the photo URL.
     */
    override fun getStudentProfile(studentId: String): Flow<Resource<com.evnelor.app.domain.model.Student?>> = callbackFlow {
        trySend(Resource.Loading)
        // Counts listener calls, so only the newest snapshot's photo read may send.
        var latestGeneration = 0
        val registration = firestore.collection("students").document(studentId)
            .addSnapshotListener { snapshot, error ->
                val generation = ++latestGeneration
                if (error != null) {
                    trySend(Resource.Error(error.localizedMessage ?: "Failed to listen to student profile", error))
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    // This is a one-time get, not a listener. A photo change alone sends nothing;
                    // the new photo appears at the next students change.
                    firestore.collection("users").document(studentId).get()
                        .addOnSuccessListener { userDoc ->
                            val photoUrl = userDoc.getString("photo_url") ?: userDoc.getString("photoUrl") ?: ""
                            val student = com.evnelor.app.domain.model.Student(
                                id = studentId,
                                admissionNo = snapshot.getString("admission_no") ?: "",
                                batchId = snapshot.getString("batch_id") ?: "",
                                admissionDate = snapshot.getString("admission_date") ?: "",
                                parentName = snapshot.getString("parent_name") ?: "",
                                parentPhone = snapshot.getString("parent_phone") ?: "",
                                address = snapshot.getString("address") ?: "",
                                dob = snapshot.getString("dob") ?: "",
                                photoUrl = photoUrl,
                                isActive = snapshot.getBoolean("is_active") ?: true,
                                isDeleted = snapshot.getBoolean("is_deleted") ?: false,
                                deletedAt = snapshot.getLong("deleted_at"),
                                createdAt = snapshot.getLong("created_at") ?: System.currentTimeMillis(),
                                updatedAt = snapshot.getLong("updated_at") ?: System.currentTimeMillis()
                            )
                            // A result from an older snapshot is dropped once a newer snapshot has
                            // arrived.
                            if (generation == latestGeneration) trySend(Resource.Success(student))
                        }
                        .addOnFailureListener {
                            // Fallback without photo if user load fails
                            val student = com.evnelor.app.domain.model.Student(
                                id = studentId,
                                admissionNo = snapshot.getString("admission_no") ?: "",
                                batchId = snapshot.getString("batch_id") ?: "",
                                admissionDate = snapshot.getString("admission_date") ?: "",
                                parentName = snapshot.getString("parent_name") ?: "",
                                parentPhone = snapshot.getString("parent_phone") ?: "",
                                address = snapshot.getString("address") ?: "",
                                dob = snapshot.getString("dob") ?: "",
                                photoUrl = "",
                                isActive = snapshot.getBoolean("is_active") ?: true,
                                isDeleted = snapshot.getBoolean("is_deleted") ?: false,
                                deletedAt = snapshot.getLong("deleted_at"),
                                createdAt = snapshot.getLong("created_at") ?: System.currentTimeMillis(),
                                updatedAt = snapshot.getLong("updated_at") ?: System.currentTimeMillis()
                            )
                            // The failure branch sends the same Student with an empty photo
                            // instead of an Error, under the same staleness check.
                            if (generation == latestGeneration) trySend(Resource.Success(student))
                        }
                } else {
                    // A missing document or a null snapshot sends null at once, with no generation
                    // check.
                    trySend(Resource.Success(null))
                }
            }
        awaitClose { registration.remove() }
    }

    /**
     * Maps the users document to a User on each change. The mapping is synchronous inside the
     * listener, so unlike the other readers this one needs no generation counter.
     */
    override fun getUserProfile(userId: String): Flow<Resource<User?>> = callbackFlow {
        trySend(Resource.Loading)
        val registration = firestore.collection("users").document(userId)
            .addSnapshotListener { snapshot, error ->
                if (error != null) {
                    trySend(Resource.Error(error.localizedMessage ?: "Failed to listen to user profile", error))
                    return@addSnapshotListener
                }
                if (snapshot != null && snapshot.exists()) {
                    // Parses the role the same way as the list readers: upper-cased, with STUDENT
                    // for a missing or unmatched value. uid comes from the document ID.
                    val role = snapshot.getString("role")?.let { r -> 
                        try { Role.valueOf(r.uppercase()) } catch (e: Exception) { Role.STUDENT }
                    } ?: Role.STUDENT
                    
                    val user = User(
                        uid = snapshot.id,
                        role = role,
                        fullName = snapshot.getString("full_name") ?: "",
                        phone = snapshot.getString("phone") ?: "",
                        email = snapshot.getString("email") ?: "",
                        photoUrl = snapshot.getString("photo_url") ?: snapshot.getString("photoUrl") ?: "",
                        isActive = snapshot.getBoolean("is_active") ?: true,
                        isDeleted = snapshot.getBoolean("is_deleted") ?: false,
                        deletedAt = snapshot.getLong("deleted_at"),
                        createdAt = snapshot.getLong("created_at") ?: System.currentTimeMillis(),
                        updatedAt = snapshot.getLong("updated_at") ?: System.currentTimeMillis()
                    )
                    trySend(Resource.Success(user))
                } else {
                    trySend(Resource.Success(null))
                }
            }
        awaitClose { registration.remove() }
    }

    /**
     * Applies a teacher's edit to one student in a single batch: an optional batch move, phone and
     * email lookup changes, then the users and students documents. Every check returns an Error
     * before the commit, so a rejected edit writes nothing. The old* arguments are the values the
     * caller last loaded, and they decide which steps run.
     */
    override suspend fun updateStudentByTeacher(
        user: User,
        student: Student,
        oldPhone: String,
        oldEmail: String,
        oldBatchId: String
    ): Resource<Unit> {
        try {
            // Reads below run immediately, but every staged write waits for the commit at the end.
            val batch = firestore.batch()

            // 1. Handle Batch Change
            if (student.batchId != oldBatchId) {
                // The move is checked only when the batch changes. Clearing the batch (a blank ID)
                // is rejected.
                if (student.batchId.isBlank()) {
                    return Resource.Error("Batch ID cannot be empty.")
                }
                val newBatchDoc = firestore.collection("batches").document(student.batchId).get().await()
                if (!newBatchDoc.exists()) {
                    return Resource.Error("Selected batch does not exist.")
                }
                // A missing is_active counts as inactive, so a batch without that field cannot be
                // chosen.
                val isActive = newBatchDoc.getBoolean("is_active") ?: false
                if (!isActive) {
                    return Resource.Error("Selected batch is inactive. Please choose an active batch.")
                }

                // Decrement old batch
                if (!oldBatchId.isNullOrBlank()) {
                    val oldBatchRef = firestore.collection("batches").document(oldBatchId)
                    // Example: the old batch goes from 12 to 11 and the new batch from 7 to 8, in
                    // one commit. If the old batch document no longer exists, this update makes
                    // the whole commit fail.
                    batch.update(oldBatchRef, "student_count", FieldValue.increment(-1))
                }
                // Increment new batch
                val newBatchRef = firestore.collection("batches").document(student.batchId)
                batch.update(newBatchRef, "student_count", FieldValue.increment(1))

                // Update fee record for the new batch if it exists (the newest academic period's)
                val feeDoc = newestFeeRecordDoc(firestore.collection("fee_records").whereEqualTo("student_id", student.id).get().await().documents)
                // newestFeeRecordDoc chooses among all of the student's fee records. Only the one
                // document it returns gets the new batch_id; when it returns null, no fee record
                // is written.
                if (feeDoc != null) {
                    batch.update(feeDoc.reference, mapOf(
                        "batch_id" to student.batchId,
                        "updated_at" to System.currentTimeMillis()
                    ))
                }
            }

            // 2. Handle Phone Number Change / Uniqueness Check
            val normalizedNewPhone = com.evnelor.app.core.util.IdentifierNormalizer.normalizeMobile(user.phone)
                ?: return Resource.Error("Invalid phone number format.")
            // The new phone must normalize, or the edit fails above. The old phone may normalize
            // to null, which differs from any valid new phone, so the lookup update then runs.
            val normalizedOldPhone = com.evnelor.app.core.util.IdentifierNormalizer.normalizeMobile(oldPhone)

            // Values are compared after normalizing, so inputs that normalizeMobile maps to the
            // same value skip all lookup work.
            if (normalizedNewPhone != normalizedOldPhone) {
                val newPhoneHash = com.evnelor.app.core.util.IdentifierNormalizer.getLookupHash(
                    com.evnelor.app.domain.model.IdentifierType.MOBILE, normalizedNewPhone
                ) ?: return Resource.Error("Failed to process new mobile number.")

                // Check uniqueness of new phone number
                val existingLookup = firestore.collection("login_lookup").document(newPhoneHash).get().await()
                // An existing lookup under the new hash blocks the change. This is a read made
                // now, separate from the batch.
                if (existingLookup.exists()) {
                    return Resource.Error("Mobile number is already registered to another account.")
                }

                // Delete old phone lookup key if it existed
                if (!normalizedOldPhone.isNullOrBlank()) {
                    // If hashing the old value gives null, the old lookup delete is skipped.
                    val oldPhoneHash = com.evnelor.app.core.util.IdentifierNormalizer.getLookupHash(
                        com.evnelor.app.domain.model.IdentifierType.MOBILE, normalizedOldPhone
                    )
                    oldPhoneHash?.let {
                        batch.delete(firestore.collection("login_lookup").document(it))
                    }
                }

                // Add new phone lookup mapping
                val canonicalEmail = existingCanonicalEmail(student.admissionNo)
                // canonical_email is copied from the admission-number lookup, the student's Auth
                // email. Every lookup for a student resolves to the same value.
                batch.set(firestore.collection("login_lookup").document(newPhoneHash), mapOf(
                    "identifier_type" to com.evnelor.app.domain.model.IdentifierType.MOBILE.name,
                    "canonical_email" to canonicalEmail,
                    "student_id" to student.id,
                    "created_at" to System.currentTimeMillis()
                ))
            }

            // 3. Handle Email Change / Uniqueness Check
            val normalizedNewEmail = com.evnelor.app.core.util.IdentifierNormalizer.normalizeEmail(user.email)
            val normalizedOldEmail = com.evnelor.app.core.util.IdentifierNormalizer.normalizeEmail(oldEmail)

            // Unlike the phone, a blank or unnormalizable new email skips this step instead of
            // failing, and the old email lookup then stays in place.
            if (!normalizedNewEmail.isNullOrBlank() && normalizedNewEmail != normalizedOldEmail) {
                val newEmailHash = com.evnelor.app.core.util.IdentifierNormalizer.getLookupHash(
                    com.evnelor.app.domain.model.IdentifierType.EMAIL, normalizedNewEmail
                ) ?: return Resource.Error("Failed to process new email.")

                // Check uniqueness of new email
                val existingLookup = firestore.collection("login_lookup").document(newEmailHash).get().await()
                // This is the same immediate existence check as for the phone, made on the email
                // hash.
                if (existingLookup.exists()) {
                    return Resource.Error("Email is already registered to another account.")
                }

                // Delete old email lookup key if it existed
                if (!normalizedOldEmail.isNullOrBlank()) {
                    val oldEmailHash = com.evnelor.app.core.util.IdentifierNormalizer.getLookupHash(
                        com.evnelor.app.domain.model.IdentifierType.EMAIL, normalizedOldEmail
                    )
                    oldEmailHash?.let {
                        batch.delete(firestore.collection("login_lookup").document(it))
                    }
                }

                // Add new email lookup mapping
                val canonicalEmail = existingCanonicalEmail(student.admissionNo)
                // set replaces any document under this hash; the read above found none there.
                batch.set(firestore.collection("login_lookup").document(newEmailHash), mapOf(
                    "identifier_type" to com.evnelor.app.domain.model.IdentifierType.EMAIL.name,
                    "canonical_email" to canonicalEmail,
                    "student_id" to student.id,
                    "created_at" to System.currentTimeMillis()
                ))
            }

            // 4. Update User table
            val userRef = firestore.collection("users").document(user.uid)
            // The users document gets the normalized phone. The email falls back to the raw input
            // when it does not normalize, so a blank email is stored as given. Role, photo and
            // deletion fields are left as they are.
            batch.update(userRef, mapOf(
                "full_name" to user.fullName,
                "phone" to normalizedNewPhone,
                "email" to (normalizedNewEmail ?: user.email),
                "is_active" to user.isActive,
                "updated_at" to System.currentTimeMillis()
            ))

            // 5. Update Student table
            val studentRef = firestore.collection("students").document(student.id)
            // admission_no is not in this map, so the admission number stays fixed here;
            // existingCanonicalEmail hashes that same value.
            batch.update(studentRef, mapOf(
                "batch_id" to student.batchId,
                "admission_date" to student.admissionDate,
                "parent_name" to student.parentName,
                "parent_phone" to student.parentPhone,
                "address" to student.address,
                "dob" to student.dob,
                "is_active" to student.isActive,
                "updated_at" to System.currentTimeMillis()
            ))

            // Any failure here, or in the reads above, becomes Resource.Error via the catch, and
            // no staged write is applied.
            batch.commit().await()
            return Resource.Success(Unit)
        } catch (e: Exception) {
            return Resource.Error(e.localizedMessage ?: "Failed to update student profile", e)
        }
    }

    /**
     * Returns the canonical_email stored on the student's admission-number lookup, so new phone
     * and email lookups copy it. If hashing fails, the lookup document is missing or it has no
     * such field, it falls back to IdentifierNormalizer.getCanonicalEmail(admissionNo). The read
     * happens immediately, outside the caller's batch.
     */
    private suspend fun existingCanonicalEmail(admissionNo: String): String {
        val admissionHash = com.evnelor.app.core.util.IdentifierNormalizer.getLookupHash(
            com.evnelor.app.domain.model.IdentifierType.ADMISSION_NO, admissionNo
        )
        val lookup = admissionHash?.let { firestore.collection("login_lookup").document(it).get().await() }
        return lookup?.getString("canonical_email")
            ?: com.evnelor.app.core.util.IdentifierNormalizer.getCanonicalEmail(admissionNo)
    }

    /**
     * Sets is_active and updated_at on the users and students documents for one ID together. If
     * either document is missing, the commit fails and neither changes. is_deleted and batch
     * counts are left untouched. getStudentsByBatch filters on is_active, so an inactive student
     * drops out of its batch list.
     */
    override suspend fun updateStudentStatus(userId: String, isActive: Boolean): Resource<Unit> {
        return try {
            val batch = firestore.batch()
            
            val updates = mapOf(
                "is_active" to isActive,
                "updated_at" to System.currentTimeMillis()
            )
            
            val userRef = firestore.collection("users").document(userId)
            val studentRef = firestore.collection("students").document(userId)
            
            batch.update(userRef, updates)
            batch.update(studentRef, updates)
            
            batch.commit().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to update student status", e)
        }
    }

    /**
     * Writes only the users document. Every reader here takes the student photo from users, so no
     * students write is needed. A missing users document makes update fail, which becomes an
     * Error.
     */
    override suspend fun updateStudentPhoto(userId: String, photoUrl: String): Resource<Unit> {
        return try {
            val userRef = firestore.collection("users").document(userId)
            userRef.update(mapOf(
                "photo_url" to photoUrl,
                "updated_at" to System.currentTimeMillis()
            )).await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to update profile photo", e)
        }
    }

    /**
     * Keeps a live list of the active students in one batch, leaving out any with is_deleted true,
     * each with its photo taken from the users collection. Every change reads the whole users
     * collection for photos.
     */
    override fun getStudentsByBatch(batchId: String): Flow<Resource<List<Student>>> = callbackFlow {
        trySend(Resource.Loading)
        // Both filters run on the server. The is_deleted filter runs in memory below, so a
        // document with no is_deleted field is kept.
        val query = firestore.collection("students")
            .whereEqualTo("batch_id", batchId)
            .whereEqualTo("is_active", true)

        // Counts listener calls, so only the newest snapshot's photo join may send.
        var latestGeneration = 0
        val registration = query.addSnapshotListener { snapshot, error ->
            val generation = ++latestGeneration
            if (error != null) {
                trySend(Resource.Error(error.localizedMessage ?: "Failed to query batch students", error))
                return@addSnapshotListener
            }

            // If this read fails, the same list is still sent with empty photos, never as an
            // Error.
            firestore.collection("users").get()
                .addOnSuccessListener { usersSnapshot ->
                    val photoMap = usersSnapshot.documents.associate { doc ->
                        doc.id to (doc.getString("photo_url") ?: doc.getString("photoUrl") ?: "")
                    }

                    val students = snapshot?.documents?.filter { doc ->
                        doc.getBoolean("is_deleted") != true
                    }?.map { doc ->
                        Student(
                            id = doc.id,
                            admissionNo = doc.getString("admission_no") ?: "",
                            batchId = doc.getString("batch_id") ?: "",
                            admissionDate = doc.getString("admission_date") ?: "",
                            parentName = doc.getString("parent_name") ?: "",
                            parentPhone = doc.getString("parent_phone") ?: "",
                            address = doc.getString("address") ?: "",
                            dob = doc.getString("dob") ?: "",
                            photoUrl = photoMap[doc.id] ?: "",
                            isActive = doc.getBoolean("is_active") ?: true,
                            isDeleted = false,
                            deletedAt = doc.getLong("deleted_at"),
                            createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                            updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                        )
                    } ?: emptyList()

                    // A result from an older snapshot is dropped once a newer snapshot has
                    // arrived.
                    if (generation == latestGeneration) trySend(Resource.Success(students))
                }
                .addOnFailureListener {
                    val students = snapshot?.documents?.filter { doc ->
                        doc.getBoolean("is_deleted") != true
                    }?.map { doc ->
                        Student(
                            id = doc.id,
                            admissionNo = doc.getString("admission_no") ?: "",
                            batchId = doc.getString("batch_id") ?: "",
                            admissionDate = doc.getString("admission_date") ?: "",
                            parentName = doc.getString("parent_name") ?: "",
                            parentPhone = doc.getString("parent_phone") ?: "",
                            address = doc.getString("address") ?: "",
                            dob = doc.getString("dob") ?: "",
                            photoUrl = "",
                            isActive = doc.getBoolean("is_active") ?: true,
                            isDeleted = false,
                            deletedAt = doc.getLong("deleted_at"),
                            createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                            updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                        )
                    } ?: emptyList()
                    // The fallback list goes through the same staleness check as the success
                    // branch.
                    if (generation == latestGeneration) trySend(Resource.Success(students))
                }
        }

        awaitClose { registration.remove() }
    }

    /**
     * Creates a student in one commit: the users document, the students document, each provided
     * login lookup, and the batch count. set replaces any document with the same ID, so repeating
     * the call overwrites rather than failing, but the batch count goes up again each time.
     */
    override suspend fun registerStudent(
        user: User,
        student: Student,
        lookups: Map<String, LoginLookup>
    ): Resource<Unit> {
        return try {
            val batch = firestore.batch()

            // 1. Save user
            val userRef = firestore.collection("users").document(user.uid)
            // is_deleted is always written as false, so a new student appears in
            // getAllStudentsWithUsers and not in the trash query.
            batch.set(userRef, mapOf(
                "uid" to user.uid,
                "role" to user.role.name,
                "full_name" to user.fullName,
                "phone" to user.phone,
                "email" to user.email,
                "photo_url" to user.photoUrl,
                "is_active" to user.isActive,
                "is_deleted" to false,
                "created_at" to user.createdAt,
                "updated_at" to user.updatedAt
            ))

            // 2. Save student record
            val studentRef = firestore.collection("students").document(student.id)
            batch.set(studentRef, mapOf(
                "id" to student.id,
                "admission_no" to student.admissionNo,
                "batch_id" to student.batchId,
                "admission_date" to student.admissionDate,
                "parent_name" to student.parentName,
                "parent_phone" to student.parentPhone,
                "address" to student.address,
                "dob" to student.dob,
                "is_active" to student.isActive,
                "is_deleted" to false,
                "created_at" to student.createdAt,
                "updated_at" to student.updatedAt
            ))

            // 3. Save lookup mapping keys
            lookups.forEach { (hash, model) ->
                val lookupRef = firestore.collection("login_lookup").document(hash)
                // Map keys become document IDs in login_lookup. updateStudentByTeacher and
                // existingCanonicalEmail later look documents up by
                // IdentifierNormalizer.getLookupHash, so the caller's keys need to be computed the
                // same way.
                batch.set(lookupRef, mapOf(
                    "identifier_type" to model.identifierType.name,
                    "canonical_email" to model.canonicalEmail,
                    "student_id" to model.studentId,
                    "created_at" to model.createdAt
                ))
            }

            // 4. Increment batch count
            if (student.batchId.isNotBlank()) {
                val batchRef = firestore.collection("batches").document(student.batchId)
                // Adds 1 when a batch is set, the reverse of softDeleteStudent's decrement. No
                // existence or active check is made here; if the batch document is missing, this
                // update fails the whole registration.
                batch.update(batchRef, "student_count", FieldValue.increment(1))
            }

            // Nothing is written before this point; a rejection throws and becomes Resource.Error.
            batch.commit().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e.localizedMessage ?: "Failed to register student", e)
        }
    }
}
