/*
 * Implements the app's authentication repository on Firebase Auth, Firestore and Storage. Users
 * sign in by email, mobile number or admission number. resolveLoginIdentifier maps each of these
 * to a canonical email through hash-keyed documents in login_lookup, and signIn then authenticates
 * and loads the users document. provisionStudentAccount creates a student on a separate
 * FirebaseApp so the caller's own session is untouched, then writes users, students, lookup, batch
 * and fee data in one Firestore batch, deleting the new Auth user if a later step fails. Google
 * sign-in, session reads, an auth-state Flow, password change and reset, and sign-out complete the
 * set. Most rejections after Firebase has authenticated a user call auth.signOut() before
 * returning.
 */
package com.evnelor.app.data.repository

import android.content.Context
import com.evnelor.app.core.common.Constants
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.notifications.FcmTokenManager
import com.evnelor.app.core.util.IdentifierNormalizer
import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.domain.model.IdentifierType
import com.evnelor.app.domain.model.Role
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.User
import com.evnelor.app.domain.repository.AuthRepository
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.FirebaseTooManyRequestsException
import com.google.firebase.auth.EmailAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.storage.FirebaseStorage
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await

/**
 * A singleton, so every injection shares one set of Firebase clients and one FcmTokenManager. All
 * fields are vals, so each call keeps its working state in locals and in Firebase.
 */
@Singleton
class AuthRepositoryImpl @Inject constructor(
    private val auth: FirebaseAuth,
    private val firestore: FirebaseFirestore,
    private val storage: FirebaseStorage,
    private val fcmTokenManager: FcmTokenManager
) : AuthRepository {

    /**
     * Turns whatever the user typed into the email Firebase Auth expects. The steps run in a fixed
     * order: a plain external email is returned at once; anything else is classified, then looked
     * up by hash in login_lookup; admission numbers finally fall back to a computed canonical
     * email. Unknown identifiers and unexpected failures share one generic message. Only network
     * errors get their own text.
     */
    override suspend fun resolveLoginIdentifier(identifier: String): Resource<String> {
        val generic = "Invalid credentials. Please check your login details and try again."
        try {
            val trimmed = identifier.trim()
            // Blank or whitespace-only input ends here with the generic error, before any
            // Firestore read.
            if (trimmed.isBlank()) return Resource.Error(generic)

            // 1. Direct Detect: If it contains '@' and is not an internal synthetic email, return it normalized
            if (trimmed.contains("@") && !trimmed.lowercase().endsWith("@evnelor.internal")) {
                // Addresses ending in the internal domain skip this branch even though they
                // contain '@', so synthetic emails go through detection and lookup like other
                // identifiers. If normalization rejects an external address, the method returns
                // the generic error instead of trying a lookup.
                val email = IdentifierNormalizer.normalizeEmail(trimmed)
                    ?: return Resource.Error(generic)
                return Resource.Success(email)
            }

            // 2. Identify Type
            val type = IdentifierNormalizer.detectIdentifierType(trimmed)

            // 3. Look up login_lookup
            val hash = IdentifierNormalizer.getLookupHash(type, trimmed)
            // A null hash means the identifier could not be hashed for its detected type. The
            // lookup is then skipped, and only the admission-number fallback below can still
            // succeed.
            if (hash != null) {
                try {
                    // Document ids in login_lookup are the hashes, so one read by id finds the
                    // entry. A missing document or a blank canonical_email falls through instead
                    // of failing.
                    val lookupDoc = firestore.collection("login_lookup").document(hash).get().await()
                    if (lookupDoc.exists()) {
                        val canonical = lookupDoc.getString("canonical_email")
                        if (!canonical.isNullOrBlank()) {
                            return Resource.Success(canonical)
                        }
                    }
                } catch (e: FirebaseNetworkException) {
                    // Only a network failure aborts here. Any other lookup error is swallowed so
                    // that the admission-number fallback still runs.
                    return Resource.Error("Network error. Please check your connection and try again.", e)
                } catch (e: Exception) {
                    // Lookup failure falls through
                }
            }

            // 4. Admission number fallback: compute canonical synthetic email automatically
            if (type == IdentifierType.ADMISSION_NO) {
                // Reached when no lookup entry matched. For an admission number the canonical
                // email is computed directly, so sign-in can go ahead even when the lookup
                // document is absent or its read failed; Firebase Auth then decides whether the
                // account exists.
                val canonicalEmail = IdentifierNormalizer.getCanonicalEmail(trimmed)
                return Resource.Success(canonicalEmail)
            }

            // Mobile numbers and other identifier types with no usable lookup entry end here.
            return Resource.Error(generic)
        } catch (e: FirebaseNetworkException) {
            // These outer handlers cover exceptions thrown outside the inner lookup try, such as
            // those from the IdentifierNormalizer calls.
            return Resource.Error("Network error. Please check your connection and try again.", e)
        } catch (e: Exception) {
            return Resource.Error(generic, e)
        }
    }

    /**
     * Resolves the identifier, signs in with Firebase Auth, then checks the users document before
     * returning a User. The Firestore checks have to come after authentication because the uid is
     * only known then. Deleted, deactivated and missing profiles sign the session out again, so
     * these rejections leave no Firebase user signed in.
     */
    override suspend fun signIn(identifier: String, password: String): Resource<User> {
        val generic = "Invalid credentials. Please check your login details and try again."
        // Set only once Firebase sign-in has succeeded. The catch blocks sign out only when it is
        // true, so a failure during resolution or a wrong password leaves the current auth state
        // untouched.
        var signedIn = false
        try {
            // 1. Resolve login identifier to canonical email
            val resolveRes = resolveLoginIdentifier(identifier)
            if (resolveRes is Resource.Success) {
                val canonicalEmail = resolveRes.data
                
                // 2. Perform Firebase Auth sign-in
                val authResult = auth.signInWithEmailAndPassword(canonicalEmail, password).await()
                // A wrong password throws from the await above, so this line runs only after Auth
                // has accepted the credentials.
                signedIn = true
                val fbUser = authResult.user
                if (fbUser != null) {
                    // 3. Fetch User document from Firestore
                    val doc = firestore.collection("users").document(fbUser.uid).get().await()
                    if (doc.exists()) {
                        // is_deleted is checked before is_active, so an account that is both
                        // deleted and inactive gets the deletion message. Missing flags default to
                        // not deleted and active.
                        val isDeleted = doc.getBoolean("is_deleted") ?: false
                        if (isDeleted) {
                            auth.signOut()
                            return Resource.Error("This account has been deleted. Please contact your coaching administrator.")
                        }
                        
                        val isActive = doc.getBoolean("is_active") ?: true
                        if (!isActive) {
                            auth.signOut()
                            return Resource.Error("Your account has been deactivated. Please contact the coaching administrator.")
                        }
                        
                        // valueOf throws on a role string that is not a Role name. The outer catch
                        // then signs out and returns the generic error.
                        val role = Role.valueOf(doc.getString("role") ?: Role.STUDENT.name)
                        
                        // Missing text fields become empty strings and missing timestamps become
                        // the current time, so a sparse users document still yields a User.
                        val user = User(
                            uid = fbUser.uid,
                            role = role,
                            fullName = doc.getString("full_name") ?: "",
                            phone = doc.getString("phone") ?: "",
                            email = doc.getString("email") ?: "",
                            photoUrl = doc.getString("photo_url") ?: "",
                            isActive = isActive,
                            isDeleted = isDeleted,
                            deletedAt = doc.getLong("deleted_at"),
                            createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                            updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
                        )

                        // REPAIR MISSING TEACHER PHONE LOOKUP ON LOGIN
                        try {
                            // Only teachers with a stored phone are checked. If no login_lookup
                            // entry exists for the hash of their normalized mobile number, one is
                            // written that points at the signed-in email. Later logins by mobile
                            // number can then resolve through resolveLoginIdentifier.
                            if (user.role == Role.TEACHER && user.phone.isNotBlank()) {
                                val normalizedPhone = IdentifierNormalizer.normalizeMobile(user.phone)
                                if (normalizedPhone != null) {
                                    val phoneHash = com.evnelor.app.core.util.IdentifierNormalizer.getLookupHash(com.evnelor.app.domain.model.IdentifierType.MOBILE, normalizedPhone)
                                    if (phoneHash != null) {
                                        val existingLookup = firestore.collection("login_lookup").document(phoneHash).get().await()
                                        // An existing entry is never overwritten, whatever email
                                        // it holds.
                                        if (!existingLookup.exists()) {
                                            // Missing lookup! Let's repair it automatically
                                            val currentEmail = auth.currentUser?.email ?: user.email
                                            // Uses the same field layout as the lookup entries
                                            // written in provisionStudentAccount; here student_id
                                            // holds the teacher's uid.
                                            val lookupMap = mapOf(
                                                "identifier_type" to com.evnelor.app.domain.model.IdentifierType.MOBILE.name,
                                                "canonical_email" to currentEmail,
                                                "student_id" to fbUser.uid,
                                                "created_at" to System.currentTimeMillis()
                                            )
                                            firestore.collection("login_lookup").document(phoneHash).set(lookupMap).await()
                                        }
                                    }
                                }
                            }
                        } catch (ignore: Exception) {
                            // Progressive repair failed silently, log-in still proceeds
                        }

                        return Resource.Success(user)
                    } else {
                        // An authenticated user with no users document is signed out and gets the
                        // generic error, the same text as a bad password.
                        auth.signOut()
                        return Resource.Error(generic)
                    }
                } else {
                    return Resource.Error("Authentication failed")
                }
            } else {
                // resolveLoginIdentifier returns only Success or Error, so this cast holds. Its
                // message, generic or network, is passed through unchanged.
                return Resource.Error((resolveRes as Resource.Error).message)
            }
        } catch (e: FirebaseNetworkException) {
            // Network failures can come from the Auth call or from the Firestore reads. After a
            // successful sign-in, the session is dropped so that a user whose profile could not be
            // checked is not left logged in.
            if (signedIn) auth.signOut()
            return Resource.Error("Network error. Please check your connection and try again.", e)
        } catch (e: Exception) {
            if (signedIn) auth.signOut()
            return Resource.Error(generic, e)
        }
    }

    /**
     * Re-authenticates with the current password before updating, because Firebase requires a
     * recent sign-in for updatePassword. A wrong current password therefore fails at the
     * reauthenticate step. The local checks run first and need no network call.
     */
    override suspend fun changePassword(currentPass: String, newPass: String): Resource<Unit> {
        try {
            val fbUser = auth.currentUser
            if (fbUser == null) {
                return Resource.Error("User is not signed in")
            }
            val email = fbUser.email ?: return Resource.Error("User credential email is missing")
            // Six characters is the Firebase Auth minimum, so shorter passwords are rejected
            // locally rather than by the server.
            if (newPass.length < 6) {
                return Resource.Error("New password must be at least 6 characters")
            }
            if (currentPass == newPass) {
                return Resource.Error("New password must differ from current password")
            }

            val credential = EmailAuthProvider.getCredential(email, currentPass)
            
            // If reauthenticate throws, updatePassword is never called and the password stays
            // unchanged.
            fbUser.reauthenticate(credential).await()
            fbUser.updatePassword(newPass).await()
            return Resource.Success(Unit)
        } catch (e: FirebaseNetworkException) {
            return Resource.Error("Network error. Please check your connection and try again.", e)
        } catch (e: Exception) {
            // A wrong current password, a rejected new password and any other non-network failure
            // all map to this one message.
            return Resource.Error("Current password incorrect or password update failed.", e)
        }
    }

    /**
     * Creates a student's Auth account and all of its Firestore records, and returns the admission
     * number. Checks run in this order: batch checks, local identifier checks, uniqueness lookups,
     * admission number allocation, and only then Auth user creation. Most rejections therefore
     * happen before anything is created. Once the Auth user exists, a photo or Firestore failure
     * deletes it again.
     */
    override suspend fun provisionStudentAccount(
        user: User,
        student: Student,
        initialPassword: String,
        context: Context,
        photoBytes: ByteArray?,
        initialFeeAmount: Long,
        feeBasis: FeeBasis
    ): Resource<String> {
        // Both stay null until step 5. They are vars so that the local cleanup function and the
        // catch blocks see the instances once they have been created.
        var studentAuth: FirebaseAuth? = null
        var secondaryApp: FirebaseApp? = null

        // Local helper that signs out and deletes the secondary app when they exist, then returns
        // the error. Both calls are null-safe, so the helper is also used before step 5 while both
        // are still null. It does not delete an Auth user.
        fun cleanupAndReturnError(message: String, cause: Exception? = null): Resource<String> {
            // Secure teardown
            try {
                studentAuth?.signOut()
            } catch (_: Exception) {}
            try {
                secondaryApp?.delete()
            } catch (_: Exception) {}
            return Resource.Error(message, cause)
        }

        try {
            // --- STEP 1: Assigned batch validation ---
            if (student.batchId.isBlank()) {
                return Resource.Error("A valid assigned batch is required.")
            }
            // The batch must exist and be active before anything else is checked. A missing
            // is_active flag counts as inactive here, unlike user documents, where a missing flag
            // means active.
            val batchDoc = firestore.collection("batches").document(student.batchId).get().await()
            if (!batchDoc.exists()) {
                return Resource.Error("The selected batch does not exist.")
            }
            val batchActive = batchDoc.getBoolean("is_active") ?: false
            if (!batchActive) {
                return Resource.Error("The selected batch is inactive. Students can only be assigned to active batches.")
            }

            // --- STEP 2: Local identifier pre-validations ---
            val phoneHash = IdentifierNormalizer.getLookupHash(IdentifierType.MOBILE, user.phone)
                ?: return Resource.Error("Invalid mobile number. Must be 10 digits.")

            // A non-blank email is required for student accounts
            if (user.email.isBlank()) {
                return Resource.Error("Student Google/Email address is required.")
            }

            // This email becomes the student's Auth login and the canonical_email of every lookup
            // entry, so it is normalized once here and reused.
            val normalizedEmail = IdentifierNormalizer.normalizeEmail(user.email)
                ?: return Resource.Error("Please enter a valid Google/Email address.")

            val emailHash = IdentifierNormalizer.getLookupHash(IdentifierType.EMAIL, normalizedEmail)
                ?: return Resource.Error("Failed to hash email address.")

            // --- STEP 3: Server uniqueness validation via input lookup ---
            if (firestore.collection("login_lookup").document(phoneHash).get().await().exists()) {
                // Uniqueness is checked by reading the hashed lookup documents, mobile before
                // email. Any existing document under that hash blocks registration.
                return cleanupAndReturnError("Mobile number is already registered")
            }
            if (firestore.collection("login_lookup").document(emailHash).get().await().exists()) {
                return cleanupAndReturnError("Email address is already registered")
            }

            // --- STEP 4: Atomic Admission Number Allocation Fallback inside transaction ---
            val finalAdmissionNo: String?

            if (student.admissionNo.isNotBlank()) {
                // A supplied admission number is normalized and must not already have a lookup
                // entry. The yearly counter is not touched on this path.
                finalAdmissionNo = IdentifierNormalizer.normalizeAdmissionNo(student.admissionNo)
                // Check if admission number is already registered in lookups
                val admHash = IdentifierNormalizer.getLookupHash(IdentifierType.ADMISSION_NO, finalAdmissionNo)
                    ?: return cleanupAndReturnError("Invalid admission number")
                if (firestore.collection("login_lookup").document(admHash).get().await().exists()) {
                    return cleanupAndReturnError("Admission number is already registered")
                }
            } else {
                // Allocate using the yearly transaction counter
                val currentYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
                // The counter document is chosen by calendar year, so each year has its own
                // sequence.
                val counterDocId = Constants.getAdmissionCounterDocId(currentYear)
                
                // Firestore reruns this block if a document it read changes before commit. Two
                // provisioning calls that read the same counter value therefore cannot both commit
                // it. All reads happen before the single write, as Firestore transactions require.
                val transactionResult = firestore.runTransaction { transaction ->
                    val counterRef = firestore.collection("counters").document(counterDocId)
                    val counterSnap = transaction.get(counterRef)
                    
                    // A missing counter document or a missing last_sequence starts at 0, so the
                    // first candidate of a year uses sequence 1.
                    var nextSequence = if (counterSnap.exists()) {
                        (counterSnap.getLong("last_sequence") ?: 0L)
                    } else 0L

                    // Skip sequence numbers whose admission number is already taken
                    var candidate: String
                    // Example: last_sequence is 41 and the number formatted for 42 already has a
                    // lookup entry. The loop tries 43, finds no entry there and stops, so 43 is
                    // written back and that number is returned.
                    do {
                        nextSequence++
                        candidate = IdentifierNormalizer.formatAdmissionNumber(currentYear, nextSequence)
                        val candHash = IdentifierNormalizer.getLookupHash(IdentifierType.ADMISSION_NO, candidate)
                        val candLookupRef = firestore.collection("login_lookup").document(candHash!!)
                        // Each candidate's lookup is read through the transaction, so a change to
                        // it before commit also triggers a rerun.
                        val candLookupSnap = transaction.get(candLookupRef)
                        
                        if (!candLookupSnap.exists()) {
                            break // Candidate is free!
                        }
                    } while (true)

                    // Write back incremented counter
                    transaction.set(counterRef, mapOf(
                        "year" to currentYear,
                        "last_sequence" to nextSequence,
                        "updated_at" to System.currentTimeMillis()
                    ))
                    
                    // The counter advances at commit, but the lookup entry for this candidate is
                    // only written by the step 6 batch.
                    candidate
                }.await()

                finalAdmissionNo = transactionResult
            }

            // Both admission-number paths meet here. The hash of the final number keys the
            // admission lookup entry written in step 6.
            val admLookupHash = IdentifierNormalizer.getLookupHash(IdentifierType.ADMISSION_NO, finalAdmissionNo!!)
                ?: return cleanupAndReturnError("Invalid generated admission number")

            // --- STEP 5: Create Secondary Auth App Instance ---
            val primaryApp = FirebaseApp.getInstance()
            // createUserWithEmailAndPassword signs the new user in on the Auth instance it runs
            // on. A second FirebaseApp with the same options gives the student creation its own
            // Auth instance, so the caller's session on the primary instance is not replaced. The
            // timestamp keeps the app name unique, because initializeApp rejects a name already in
            // use.
            secondaryApp = FirebaseApp.initializeApp(
                context,
                primaryApp.options,
                "SecondaryProvisioningApp_${System.currentTimeMillis()}"
            )
            studentAuth = FirebaseAuth.getInstance(secondaryApp)

            // Create student's Auth identity
            val authResult = studentAuth.createUserWithEmailAndPassword(normalizedEmail, initialPassword).await()
            // From here on an Auth user exists, and each failure path below deletes it before
            // returning.
            val eventualUid = authResult.user?.uid ?: throw IllegalStateException("Student Auth UID creation failed")

            var photoUrl = user.photoUrl
            // A null or empty byte array keeps the photoUrl already set on the user.
            if (photoBytes != null && photoBytes.isNotEmpty()) {
                try {
                    photoUrl = com.evnelor.app.core.util.ImageCompressor.uploadAvatar(
                        storage = storage,
                        userId = eventualUid,
                        imageBytes = photoBytes
                    )
                } catch (photoError: Exception) {
                    // Rollback Auth User and cleanup
                    try {
                        // The new student is the current user of the secondary instance, so
                        // deleting currentUser removes exactly the account just created. Each
                        // teardown step has its own try, so one failure does not skip the rest.
                        studentAuth.currentUser?.delete()?.await()
                    } catch (_: Exception) {}
                    try {
                        studentAuth.signOut()
                    } catch (_: Exception) {}
                    try {
                        secondaryApp.delete()
                    } catch (_: Exception) {}
                    return Resource.Error("Failed to upload profile photo: ${photoError.localizedMessage ?: "Storage error"}", photoError)
                }
            }

            // --- STEP 6: Firestore Batch Updates (Users, Students, Lookups, Batch Count) ---
            try {
                // A write batch commits all of its writes or none. The users and students
                // documents, the three lookup entries, the batch count and the optional fee record
                // therefore appear together.
                val batchWriter = firestore.batch()
                val now = System.currentTimeMillis()

                // 1. Users document
                val userDocRef = firestore.collection("users").document(eventualUid)
                // The users and students documents both use the Auth uid as their id, which is how
                // signIn, getCurrentUser and signInWithGoogle find the profile.
                val userMap = mapOf(
                    "uid" to eventualUid,
                    "role" to Role.STUDENT.name,
                    "full_name" to user.fullName,
                    "phone" to user.phone,
                    "email" to user.email,
                    "photo_url" to photoUrl,
                    "is_active" to true,
                    "created_at" to now,
                    "updated_at" to now
                )
                batchWriter.set(userDocRef, userMap)

                // 2. Students document
                val studentDocRef = firestore.collection("students").document(eventualUid)
                val studentMap = mapOf(
                    "id" to eventualUid,
                    "admission_no" to finalAdmissionNo,
                    "batch_id" to student.batchId,
                    "admission_date" to student.admissionDate,
                    "parent_name" to student.parentName,
                    "parent_phone" to student.parentPhone,
                    "address" to student.address,
                    "dob" to student.dob,
                    "is_active" to true,
                    "created_at" to now,
                    "updated_at" to now
                )
                batchWriter.set(studentDocRef, studentMap)

                // 3. Login Lookup entries
                val admLookupEntry = mapOf(
                    "identifier_type" to IdentifierType.ADMISSION_NO.name,
                    "canonical_email" to normalizedEmail,
                    "student_id" to eventualUid,
                    "created_at" to now
                )
                // All three lookup entries point to the same normalized email, so admission
                // number, mobile and email each resolve to the same login in
                // resolveLoginIdentifier.
                batchWriter.set(firestore.collection("login_lookup").document(admLookupHash), admLookupEntry)

                val phoneLookupEntry = mapOf(
                    "identifier_type" to IdentifierType.MOBILE.name,
                    "canonical_email" to normalizedEmail,
                    "student_id" to eventualUid,
                    "created_at" to now
                )
                batchWriter.set(firestore.collection("login_lookup").document(phoneHash), phoneLookupEntry)

                val emailLookupEntry = mapOf(
                    "identifier_type" to IdentifierType.EMAIL.name,
                    "canonical_email" to normalizedEmail,
                    "student_id" to eventualUid,
                    "created_at" to now
                )
                batchWriter.set(firestore.collection("login_lookup").document(emailHash), emailLookupEntry)

                // 4. Update Batch student count increment
                val batchDocRef = firestore.collection("batches").document(student.batchId)
                // Unlike set, update fails if the batch document no longer exists; that makes the
                // commit fail and triggers the rollback below. FieldValue.increment is applied on
                // the server, so concurrent provisioning calls do not overwrite each other's
                // counts.
                batchWriter.update(batchDocRef, mapOf(
                    "student_count" to FieldValue.increment(1),
                    "updated_at" to now
                ))

                // 5. Auto initialize initial Student Fee Record if fee amount is active
                if (initialFeeAmount > 0) {
                    // Reached only for a positive initialFeeAmount. The record id is built by
                    // Constants.getFeeRecordDocId from the uid and this period string.
                    val academicPeriod = "2025-2026"
                    val feeDocId = Constants.getFeeRecordDocId(eventualUid, academicPeriod)
                    val feeDocRef = firestore.collection("fee_records").document(feeDocId)
                    
                    // Any basis other than MONTHLY is stored as COURSE_BASIS, with monthly_amount
                    // 0 and an empty next_due_date. For MONTHLY, the whole amount is the monthly
                    // amount and the first due date is the first of the month after admission.
                    val paymentModeStr = if (feeBasis == FeeBasis.MONTHLY) "MONTHLY" else "COURSE_BASIS"
                    val nextDueDate = if (feeBasis == FeeBasis.MONTHLY) {
                        calculateNextMonthlyDueDate(student.admissionDate)
                    } else ""

                    // The record starts unpaid: amount_paid is 0, pending_amount equals
                    // total_amount, and status is PENDING.
                    val feeMap = mapOf(
                        "id" to feeDocId,
                        "student_id" to eventualUid,
                        "batch_id" to student.batchId,
                        "academic_period" to academicPeriod,
                        "total_amount" to initialFeeAmount,
                        "amount_paid" to 0L,
                        "pending_amount" to initialFeeAmount,
                        "status" to "PENDING",
                        "fee_basis" to paymentModeStr,
                        "monthly_amount" to if (feeBasis == FeeBasis.MONTHLY) initialFeeAmount else 0L,
                        "next_due_date" to nextDueDate,
                        "created_at" to now,
                        "updated_at" to now
                    )
                    batchWriter.set(feeDocRef, feeMap)
                }

                // Queued writes reach Firestore only here, so a failure on any of them leaves none
                // of them stored.
                batchWriter.commit().await()
            } catch (fsError: Exception) {
                // Rollback Auth User
                try {
                    // This is the same rollback as for a photo failure: delete the new Auth user,
                    // then tear down the secondary app.
                    studentAuth.currentUser?.delete()?.await()
                } catch (_: Exception) {}

                // Cleanup
                try {
                    studentAuth.signOut()
                } catch (_: Exception) {}
                try {
                    secondaryApp.delete()
                } catch (_: Exception) {}

                // Detailed label
                val errDetail = if (fsError is FirebaseFirestoreException) {
                    "[${fsError.code}] ${fsError.localizedMessage}"
                } else {
                    // Firestore errors are labelled with their status code; other errors use their
                    // message, or their class name when there is no message.
                    fsError.localizedMessage ?: fsError.javaClass.simpleName
                }

                return Resource.Error("Failed to persist student records ($errDetail). Account creation rolled back.", fsError)
            }

            // --- STEP 7: Finish and Cleanup ---
            try {
                // On success the secondary app is torn down as well, leaving the caller's primary
                // session as it was.
                studentAuth.signOut()
            } catch (_: Exception) {}
            try {
                secondaryApp.delete()
            } catch (_: Exception) {}

            // finalAdmissionNo is either the normalized supplied number or the generated one.
            return Resource.Success(finalAdmissionNo)

        } catch (execError: Exception) {
            // Anything not handled above lands here, including transaction and Auth creation
            // failures. An email clash is recognized by FirebaseAuthUserCollisionException, or by
            // EMAIL_EXISTS or "already in use" in the message, and gets its own text.
            val emailTaken = execError is FirebaseAuthUserCollisionException ||
                    execError.message?.contains("EMAIL_EXISTS") == true ||
                    execError.message?.contains("already in use", ignoreCase = true) == true
            if (emailTaken) {
                return cleanupAndReturnError("This email address is already registered with another account.", execError)
            }
            // For Firebase exceptions, other errors report the exception class and message; for
            // everything else they report the message, or the class name when there is no message.
            return cleanupAndReturnError(
                "Student account creation failed (${if (execError is FirebaseException) "[${execError.javaClass.simpleName}] ${execError.localizedMessage}" else execError.localizedMessage ?: execError.javaClass.simpleName}).",
                execError
            )
        }
    }

    /**
     * Returns the first day of the month after the admission month, formatted as yyyy-MM-01. The
     * admission date is expected as year-month-day separated by '-', and the day part is ignored.
     * Input that does not split into three parts, or whose year or month is not an integer, falls
     * back to the first of next month counted from today.
     */
    private fun calculateNextMonthlyDueDate(admissionDate: String): String {
        try {
            val parts = admissionDate.trim().split("-")
            if (parts.size == 3) {
                val year = parts[0].toInt()
                val month = parts[1].toInt() // 1-indexed month
                
                // The month is set to month - 1 because Calendar months are 0-based. Setting the
                // day to 1 keeps today's day of the month out of the calculation. Example: month
                // 12 becomes MONTH 11; adding one gives MONTH 0 of the following year, printed as
                // 01.
                val cal = java.util.Calendar.getInstance().apply {
                    set(java.util.Calendar.YEAR, year)
                    set(java.util.Calendar.MONTH, month - 1)
                    set(java.util.Calendar.DAY_OF_MONTH, 1)
                }
                cal.add(java.util.Calendar.MONTH, 1)
                
                val nextYear = cal.get(java.util.Calendar.YEAR)
                val nextMonth = cal.get(java.util.Calendar.MONTH) + 1 // convert 0-indexed to 1-indexed
                // Locale.US keeps the digits ASCII whatever the device locale is.
                return String.format(java.util.Locale.US, "%04d-%02d-01", nextYear, nextMonth)
            }
        } catch (ignore: Exception) {}
        
        // The fallback adds a month to now before setting the day to 1. Because the month is added
        // first, a month-end today still lands in the next month rather than rolling past it.
        val cal = java.util.Calendar.getInstance()
        cal.add(java.util.Calendar.MONTH, 1)
        cal.set(java.util.Calendar.DAY_OF_MONTH, 1)
        return String.format(java.util.Locale.US, "%04d-%02d-01", cal.get(java.util.Calendar.YEAR), cal.get(java.util.Calendar.MONTH) + 1)
    }

    /**
     * Signs in with a Google ID token, then keeps the session only for registered, active
     * students. The Google email must have a lookup entry with a non-internal canonical email and
     * a student_id whose users and students records check out and match the session uid. Each
     * rejection signs out first, because Firebase has already created a session by then. Teachers
     * get their own message.
     */
    override suspend fun signInWithGoogle(idToken: String): Resource<User> {
        try {
            val normalizedEmail: String
            var googlePhotoUrl: String?

            // 1. Authenticate with Google and Firebase Auth
            val credential = GoogleAuthProvider.getCredential(idToken, null)
            // Firebase creates an Auth user for a Google account it has not seen before. The
            // checks below only decide whether the session is kept.
            val authResult = auth.signInWithCredential(credential).await()
            val fbUser = authResult.user
            if (fbUser != null) {
                val email = fbUser.email
                if (email == null) {
                    auth.signOut()
                    return Resource.Error("Google account does not have an associated email address.")
                }
                normalizedEmail = email
                googlePhotoUrl = fbUser.photoUrl?.toString()
            } else {
                auth.signOut()
                return Resource.Error("Google authentication failed. Please try again.")
            }

            // 2. Validate Email Format
            val validEmail = IdentifierNormalizer.normalizeEmail(normalizedEmail)
            // Lookups are keyed by the normalized email, so an address the normalizer rejects
            // could not match any entry.
            if (validEmail == null) {
                auth.signOut()
                return Resource.Error("Invalid Google email format.")
            }

            // 3. Lookup registered student account
            val emailHash = IdentifierNormalizer.getLookupHash(IdentifierType.EMAIL, validEmail)
            if (emailHash == null) {
                auth.signOut()
                return Resource.Error("Failed to calculate email hash.")
            }

            // Registration is shown by the lookup entry written at provisioning. Its
            // canonical_email and student_id drive the next checks.
            val lookupDoc = firestore.collection("login_lookup").document(emailHash).get().await()
            if (!lookupDoc.exists()) {
                auth.signOut()
                return Resource.Error("Google account not registered\nThis Google account is not registered with Future Academy. Please use the email address registered by your teacher.")
            }

            // Verify canonical_email lookup to catch synthetic emails
            val canonicalEmail = lookupDoc.getString("canonical_email") ?: ""
            // An internal canonical email means the provisioned Auth user uses that synthetic
            // address rather than the Google one, so the user is sent to the password login.
            if (canonicalEmail.endsWith("evnelor.internal")) {
                auth.signOut()
                return Resource.Error("This student account was registered with an internal identifier. Please log in using your Admission Number and Password, or ask your teacher to update your account.")
            }

            val studentId = lookupDoc.getString("student_id")
            if (studentId.isNullOrBlank()) {
                auth.signOut()
                return Resource.Error("Google account not registered\nThis Google account is not registered with Future Academy. Please use the email address registered by your teacher.")
            }

            // 4. Fetch User record document
            val doc = firestore.collection("users").document(studentId).get().await()
            if (!doc.exists()) {
                auth.signOut()
                return Resource.Error("Google account not registered\nThis Google account is not registered with Future Academy. Please use the email address registered by your teacher.")
            }

            val roleStr = doc.getString("role") ?: Role.STUDENT.name
            // Unlike signIn and getCurrentUser, this parsing uppercases the role and falls back to
            // STUDENT on an unknown value instead of failing.
            val role = try {
                Role.valueOf(roleStr.uppercase())
            } catch (e: Exception) {
                Role.STUDENT
            }

            if (role == Role.TEACHER) {
                auth.signOut()
                return Resource.Error("Teacher account detected\nThis Google account belongs to a teacher account. Please use the Teacher login.")
            }
            // Any role other than TEACHER and STUDENT is refused as well.
            if (role != Role.STUDENT) {
                auth.signOut()
                return Resource.Error("Google Sign-In is only available for registered student accounts.")
            }

            val isDeleted = doc.getBoolean("is_deleted") ?: false
            if (isDeleted) {
                auth.signOut()
                return Resource.Error("This account has been deleted. Please contact your coaching administrator.")
            }

            val isActive = doc.getBoolean("is_active") ?: true
            if (!isActive) {
                auth.signOut()
                return Resource.Error("Your account has been deactivated. Please contact the coaching administrator.")
            }

            // Validate Student profile exists
            val studentDoc = firestore.collection("students").document(studentId).get().await()
            // A student must also have a students document with an admission number; a users
            // document alone is not enough.
            if (!studentDoc.exists()) {
                auth.signOut()
                return Resource.Error("Student profile record not found. Please contact the institute administrator.")
            }

            val admissionNo = studentDoc.getString("admission_no")
            if (admissionNo.isNullOrBlank()) {
                auth.signOut()
                return Resource.Error("Student profile record is incomplete. Please contact the institute administrator.")
            }

            // Final uid verification
            val currentUser = auth.currentUser
            // The uid of the Google session must equal the lookup's student_id. A matching email
            // entry alone does not pass, because the Google credential can map to a different Auth
            // user than the one provisioned for that email.
            if (currentUser == null || currentUser.uid != studentId) {
                auth.signOut()
                return Resource.Error("Google identity mismatch. Please log in using your registered credentials or contact your administrator.")
            }

            // The email falls back to the validated Google email, and photoUrl to the Google
            // photo, when the users document lacks them.
            val user = User(
                uid = studentId,
                role = role,
                fullName = doc.getString("full_name") ?: "",
                phone = doc.getString("phone") ?: "",
                email = doc.getString("email") ?: validEmail,
                photoUrl = doc.getString("photo_url") ?: googlePhotoUrl ?: "",
                isActive = isActive,
                isDeleted = isDeleted,
                deletedAt = doc.getLong("deleted_at"),
                createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis()
            )

            return Resource.Success(user)
        } catch (e: FirebaseNetworkException) {
            auth.signOut()
            return Resource.Error("Network error. Please check your connection and try again.", e)
        } catch (e: Exception) {
            auth.signOut()
            // Any other failure returns the exception's own message when it has one.
            return Resource.Error(e.localizedMessage ?: "Google sign-in failed. Please try again.", e)
        }
    }

    /**
     * Returns Success(null) both when nobody is signed in and when the users document is missing,
     * so the result does not tell these two cases apart. An unknown role string makes Role.valueOf
     * throw, which ends in the Error branch rather than in a null user.
     */
    override suspend fun getCurrentUser(): Resource<User?> {
        try {
            val fbUser = auth.currentUser
            val uid = fbUser?.uid ?: return Resource.Success(null)
            val doc = firestore.collection("users").document(uid).get().await()
            if (doc.exists()) {
                val roleStr = doc.getString("role") ?: Role.STUDENT.name
                val roleParsed = Role.valueOf(roleStr)
                
                // The uid field stored in the document takes precedence over the Auth uid. The two
                // match for documents written by provisionStudentAccount.
                val user = User(
                    uid = doc.getString("uid") ?: uid,
                    role = roleParsed,
                    fullName = doc.getString("full_name") ?: "",
                    phone = doc.getString("phone") ?: "",
                    email = doc.getString("email") ?: "",
                    photoUrl = doc.getString("photo_url") ?: "",
                    createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                    updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis(),
                    isActive = doc.getBoolean("is_active") ?: true,
                    isDeleted = doc.getBoolean("is_deleted") ?: false,
                    deletedAt = doc.getLong("deleted_at")
                )
                return Resource.Success(user)
            }
            return Resource.Success(null)
        } catch (e: Exception) {
            return Resource.Error("Failed to fetch user session", e)
        }
    }

    /**
     * Emits the signed-in User on each Firebase auth state change. It emits null when signed out,
     * when the users document is missing or unreadable, and when its role is unknown. Firebase
     * also calls the listener on registration, so collectors receive the current state at once.
     * The Firestore read is asynchronous, so values are sent from its callbacks rather than from
     * the listener itself.
     */
    override fun observeAuthState(): Flow<User?> = callbackFlow {
        val listener = FirebaseAuth.AuthStateListener { auth ->
            val fbUser = auth.currentUser
            if (fbUser == null) {
                trySend(null)
            } else {
                // Reads are not cancelled when the auth state changes. The uid check below
                // discards a result for a user who is no longer signed in.
                firestore.collection("users").document(fbUser.uid).get()
                    .addOnSuccessListener { doc ->
                        // A fetch that finishes after the auth state moved on is dropped.
                        if (auth.currentUser?.uid != fbUser.uid) return@addOnSuccessListener
                        if (doc.exists()) {
                            val roleStr = doc.getString("role") ?: Role.STUDENT.name
                            val roleParsed = try {
                                Role.valueOf(roleStr)
                            } catch (e: IllegalArgumentException) {
                                // Unlike getCurrentUser, an unknown role emits null here instead
                                // of failing.
                                trySend(null)
                                return@addOnSuccessListener
                            }

                            val user = User(
                                uid = doc.getString("uid") ?: fbUser.uid,
                                role = roleParsed,
                                fullName = doc.getString("full_name") ?: "",
                                phone = doc.getString("phone") ?: "",
                                email = doc.getString("email") ?: "",
                                photoUrl = doc.getString("photo_url") ?: "",
                                createdAt = doc.getLong("created_at") ?: System.currentTimeMillis(),
                                updatedAt = doc.getLong("updated_at") ?: System.currentTimeMillis(),
                                isActive = doc.getBoolean("is_active") ?: true,
                                isDeleted = doc.getBoolean("is_deleted") ?: false,
                                deletedAt = doc.getLong("deleted_at")
                            )
                            trySend(user)
                        } else {
                            trySend(null)
                        }
                    }
                    .addOnFailureListener {
                        // A failed read emits null, so observers treat it the same as being signed
                        // out.
                        trySend(null)
                    }
            }
        }
        auth.addAuthStateListener(listener)
        // The listener stays registered until the collector cancels; awaitClose then removes it so
        // that no further sends reach a closed channel.
        awaitClose { auth.removeAuthStateListener(listener) }
    }

    /**
     * Validates the address, refuses accounts whose lookup points at an internal synthetic email,
     * then asks Firebase Auth to send the reset mail. Unknown users, whether reported by exception
     * type or by message text, count as success. The result is therefore the same for registered
     * and unregistered addresses.
     */
    override suspend fun sendPasswordResetEmail(email: String): Resource<Unit> {
        try {
            val rawInput = email.trim()
            if (rawInput.isBlank()) {
                return Resource.Error("Please enter your registered email address.")
            }

            val normalizedEmail = IdentifierNormalizer.normalizeEmail(rawInput)
                ?: return Resource.Error("Please enter a valid email address.")

            val emailHash = IdentifierNormalizer.getLookupHash(IdentifierType.EMAIL, normalizedEmail)
            // The lookup is only a pre-check: a missing entry or a non-network read failure still
            // goes on to Firebase.
            if (emailHash != null) {
                try {
                    val lookupDoc = firestore.collection("login_lookup").document(emailHash).get().await()
                    if (lookupDoc.exists()) {
                        val canonical = lookupDoc.getString("canonical_email") ?: ""
                        if (canonical.endsWith("evnelor.internal")) {
                            // No reset mail is attempted for an internal synthetic address; the
                            // message includes that canonical address.
                            return Resource.Error("This student account was registered with an internal ID ($canonical). Please contact your teacher or administrator to reset your password or update your registered email.")
                        }
                    }
                } catch (e: FirebaseNetworkException) {
                    return Resource.Error("Network error. Please check your connection and try again.", e)
                } catch (e: Exception) {
                    // Pre-lookup lookup fails silently, allow proceeding to FirebaseAuth.sendPasswordResetEmail anyway
                }
            }

            auth.sendPasswordResetEmail(normalizedEmail).await()
            return Resource.Success(Unit)
        } catch (e: FirebaseNetworkException) {
            return Resource.Error("Network error. Please check your connection and try again.", e)
        } catch (e: FirebaseAuthInvalidUserException) {
            // Unknown users get a success result
            return Resource.Success(Unit)
        } catch (e: FirebaseAuthInvalidCredentialsException) {
            return Resource.Error("Please enter a valid email address.", e)
        } catch (e: FirebaseTooManyRequestsException) {
            return Resource.Error("Too many reset attempts. Please wait a few minutes and try again.", e)
        } catch (e: Exception) {
            // Errors that arrive without a matching typed exception are classified by their
            // message text, matching both the upper-case and the hyphenated forms of the error
            // codes.
            val msg = e.message ?: ""
            return when {
                msg.contains("TOO_MANY_ATTEMPTS", ignoreCase = true) ->
                    Resource.Error("Too many reset attempts. Please wait a few minutes and try again.", e)
                msg.contains("USER_NOT_FOUND", ignoreCase = true) ||
                        msg.contains("user-not-found", ignoreCase = true) ->
                    Resource.Success(Unit) // Unknown users get a success result
                msg.contains("INVALID_EMAIL", ignoreCase = true) ||
                        msg.contains("invalid-email", ignoreCase = true) ->
                    Resource.Error("Please enter a valid email address.", e)
                else ->
                    Resource.Error("Failed to send reset link. Please check your internet connection and try again.", e)
            }
        }
    }

    /**
     * Unregisters the push token while the uid is still known, then clears the Auth session. If
     * unregistering throws, the user is still signed out, but the caller receives an Error even
     * though the session is gone.
     */
    override suspend fun signOut(): Resource<Unit> {
        try {
            // Unregister push token before clearing Auth
            val currentUid = auth.currentUser?.uid
            if (!currentUid.isNullOrBlank()) {
                fcmTokenManager.unregisterCurrentToken(currentUid)
            }
        } catch (e: Exception) {
            // Sign out anyway
            auth.signOut()
            return Resource.Error(e.localizedMessage ?: "Sign out failed", e)
        }

        try {
            auth.signOut()
            return Resource.Success(Unit)
        } catch (e: Exception) {
            // If sign-out throws, it is tried once more before the error is returned.
            auth.signOut()
            return Resource.Error(e.localizedMessage ?: "Sign out failed", e)
        }
    }
}
