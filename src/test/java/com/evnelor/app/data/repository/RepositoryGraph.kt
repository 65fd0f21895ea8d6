/*
 * Base class for repository tests. It builds each repository from the Firebase module's providers
 * and each class's factory, and it gives every test a fresh backend by recreating the default
 * FirebaseApp. The Firebase clients and repositories are lazy, so each test's instance creates
 * them only after @Before has run, and they bind to the new app. Helper extensions unwrap Resource
 * results into values or failures and read documents by slash path. Other helpers seed batches and
 * provisioned students for subclasses to build scenarios on.
 */
package com.evnelor.app.data.repository

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseAuthFactory
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseFirestoreFactory
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseMessagingFactory
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseStorageFactory
import com.evnelor.app.core.notifications.FcmTokenManager_Factory
import com.evnelor.app.core.util.IdentifierNormalizer
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.IdentifierType
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.User
import com.google.firebase.FirebaseApp
import com.google.firebase.firestore.DocumentSnapshot
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.tasks.await
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The singleton graph as DaggerEvneLorApp_HiltComponents_SingletonC builds it, over a fresh stand-in server per test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class RepositoryGraph {
    protected val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startFreshServer() {
        // The stand-ins keep one server per default FirebaseApp: a new default app starts again from the seed.
        FirebaseApp.getApps(context).forEach { it.delete() }
        // The deletes above leave no app, so this creates the new default app that every lazy
        // client below is built from.
        FirebaseApp.initializeApp(context)
    }

    protected val firestore by lazy { FirebaseModule_ProvideFirebaseFirestoreFactory.provideFirebaseFirestore() }
    protected val storage by lazy { FirebaseModule_ProvideFirebaseStorageFactory.provideFirebaseStorage() }
    protected val auth by lazy { FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth() }
    /**
     * Private because only the auth repository takes it here; ViewModelGraph builds its own
     * instance for the session manager.
     */
    private val fcmTokenManager by lazy {
        FcmTokenManager_Factory.newInstance(context, auth, firestore, FirebaseModule_ProvideFirebaseMessagingFactory.provideFirebaseMessaging())
    }
    protected val authRepository by lazy { AuthRepositoryImpl_Factory.newInstance(auth, firestore, storage, fcmTokenManager) }
    protected val studentRepository by lazy { StudentRepositoryImpl_Factory.newInstance(firestore, storage) }
    protected val batchRepository by lazy { BatchRepositoryImpl_Factory.newInstance(firestore, storage) }
    protected val attendanceRepository by lazy { AttendanceRepositoryImpl_Factory.newInstance(firestore, auth) }
    protected val testRepository by lazy { TestRepositoryImpl_Factory.newInstance(firestore) }
    protected val notificationRepository by lazy { NotificationRepositoryImpl_Factory.newInstance(firestore, auth) }
    protected val materialRepository by lazy { MaterialRepositoryImpl_Factory.newInstance(firestore, storage) }
    protected val admissionInquiryRepository by lazy { AdmissionInquiryRepositoryImpl_Factory.newInstance(firestore) }
    protected val classScheduleRepository by lazy { ClassScheduleRepositoryImpl_Factory.newInstance(firestore) }
    /**
     * Unlike the others, the app version repository also takes the Android context.
     */
    protected val appVersionRepository by lazy { AppVersionRepositoryImpl_Factory.newInstance(firestore, context) }

    /**
     * Unwraps a Resource or fails the test. An Error passes its cause on, so the underlying
     * exception shows in the report.
     */
    protected fun <T> Resource<T>.data(): T = when (this) {
        is Resource.Success -> data
        is Resource.Error -> throw AssertionError("Expected success, got error: $message", cause)
        Resource.Loading -> throw AssertionError("Expected success, got loading")
    }

    /**
     * The reverse of data(): it returns the error text and fails on Success, on Loading, and on an
     * Error whose message is null.
     */
    protected fun Resource<*>.errorMessage(): String = (this as? Resource.Error)?.message ?: throw AssertionError("Expected an error, got $this")

    /** The first answer of a repository flow after Loading. */
    protected suspend fun <T> Flow<Resource<T>>.current(): T = first { it !is Resource.Loading }.data()

    /**
     * Reads one document by a slash path such as "batches/b1" and suspends until the read task
     * completes.
     */
    protected suspend fun doc(path: String): DocumentSnapshot = firestore.document(path).get().await()

    private fun com.google.firebase.firestore.FirebaseFirestore.document(path: String) =
        collection(path.substringBeforeLast('/')).document(path.substringAfterLast('/'))

    /**
     * Login lookup documents are keyed by IdentifierNormalizer's hash of the identifier type and
     * raw value, so the same hash finds them here.
     */
    protected suspend fun lookup(type: IdentifierType, raw: String) = doc("login_lookup/" + IdentifierNormalizer.getLookupHash(type, raw))

    /**
     * Saves the private batch and its public counterpart under the same id and name, owned by
     * TEACHER_UID. The name defaults to "Class " plus the id, so "b1" becomes "Class b1".
     */
    protected suspend fun saveBatch(id: String, name: String = "Class $id") =
        batchRepository.saveBatch(Batch(id = id, name = name, teacherId = TEACHER_UID), PublicBatch(id = id, name = name)).data()

    /** Provisions a student as the teacher's Add Student screen does; returns the uid. */
    protected suspend fun provisionStudent(name: String, phone: String, email: String, batchId: String, fee: Long = 0L): String {
        // Provisioning returns the admission number, not the uid.
        val admissionNo = authRepository.provisionStudentAccount(
            User(fullName = name, phone = phone, email = email),
            Student(batchId = batchId, admissionDate = "2025-04-10"),
            STUDENT_PASSWORD, context, initialFeeAmount = fee
        ).data()
        // The uid is therefore read from the login lookup for that admission number, and the !!
        // fails the test if student_id is absent.
        return lookup(IdentifierType.ADMISSION_NO, admissionNo).getString("student_id")!!
    }

    /**
     * The tests sign in with the teacher credentials without creating the account, so these must
     * match the teacher already present in a fresh backend. STUDENT_PASSWORD is what
     * provisionStudent gives every new student.
     */
    companion object {
        const val TEACHER_UID = "EvneLorTeacher00000000000001"
        const val TEACHER_EMAIL = "teacher@evnelor.local"
        const val TEACHER_PASSWORD = "Teacher@123"
        const val STUDENT_PASSWORD = "Student@123"
    }
}
