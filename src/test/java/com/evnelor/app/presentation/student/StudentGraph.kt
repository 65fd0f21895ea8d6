package com.evnelor.app.presentation.student

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.datastore.NotificationPreferences_Factory
import com.evnelor.app.core.datastore.StudentProfileCache_Factory
import com.evnelor.app.core.di.AppModule_ProvideDataStoreFactory
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseAuthFactory
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseFirestoreFactory
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseMessagingFactory
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseStorageFactory
import com.evnelor.app.core.notifications.FcmTokenManager_Factory
import com.evnelor.app.core.session.StudentSessionManager_Factory
import com.evnelor.app.data.repository.AttendanceRepositoryImpl_Factory
import com.evnelor.app.data.repository.AuthRepositoryImpl_Factory
import com.evnelor.app.data.repository.BatchRepositoryImpl_Factory
import com.evnelor.app.data.repository.ClassScheduleRepositoryImpl_Factory
import com.evnelor.app.data.repository.FeeRepositoryImpl_Factory
import com.evnelor.app.data.repository.MaterialRepositoryImpl_Factory
import com.evnelor.app.data.repository.NotificationRepositoryImpl_Factory
import com.evnelor.app.data.repository.StudentRepositoryImpl_Factory
import com.evnelor.app.data.repository.TestRepositoryImpl_Factory
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAnswerKey
import com.evnelor.app.domain.model.TestQuestion
import com.evnelor.app.domain.model.User
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The student ViewModels as DaggerEvneLorApp_HiltComponents_SingletonC builds them, over the real
 * repositories and a fresh stand-in server per test; viewModelScope runs on an unconfined dispatcher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
abstract class StudentGraph {
    protected val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun startFreshServer() {
        FirebaseApp.getApps(context).forEach { it.delete() }
        FirebaseApp.initializeApp(context)
        Dispatchers.setMain(UnconfinedTestDispatcher())
    }

    @After
    fun resetMainDispatcher() = Dispatchers.resetMain()

    private val firestore by lazy { FirebaseModule_ProvideFirebaseFirestoreFactory.provideFirebaseFirestore() }
    private val storage by lazy { FirebaseModule_ProvideFirebaseStorageFactory.provideFirebaseStorage() }
    protected val auth by lazy { FirebaseModule_ProvideFirebaseAuthFactory.provideFirebaseAuth() }
    private val fcmTokenManager by lazy {
        FcmTokenManager_Factory.newInstance(context, auth, firestore, FirebaseModule_ProvideFirebaseMessagingFactory.provideFirebaseMessaging())
    }
    private val dataStore by lazy { AppModule_ProvideDataStoreFactory.provideDataStore(context) }
    private val notificationPreferences by lazy { NotificationPreferences_Factory.newInstance(dataStore) }
    private val studentSessionManager by lazy {
        StudentSessionManager_Factory.newInstance(auth, studentRepository, StudentProfileCache_Factory.newInstance(dataStore), fcmTokenManager)
    }
    protected val authRepository by lazy { AuthRepositoryImpl_Factory.newInstance(auth, firestore, storage, fcmTokenManager) }
    protected val studentRepository by lazy { StudentRepositoryImpl_Factory.newInstance(firestore, storage) }
    protected val batchRepository by lazy { BatchRepositoryImpl_Factory.newInstance(firestore, storage) }
    protected val attendanceRepository by lazy { AttendanceRepositoryImpl_Factory.newInstance(firestore, auth) }
    protected val testRepository by lazy { TestRepositoryImpl_Factory.newInstance(firestore) }
    protected val notificationRepository by lazy { NotificationRepositoryImpl_Factory.newInstance(firestore, auth) }
    protected val materialRepository by lazy { MaterialRepositoryImpl_Factory.newInstance(firestore, storage) }
    protected val classScheduleRepository by lazy { ClassScheduleRepositoryImpl_Factory.newInstance(firestore) }
    protected val feeRepository by lazy { FeeRepositoryImpl_Factory.newInstance(firestore, auth) }

    protected fun dashboardViewModel() = StudentDashboardViewModel_Factory.newInstance(
        authRepository, studentRepository, batchRepository, classScheduleRepository, attendanceRepository, notificationRepository,
        materialRepository, testRepository, feeRepository, notificationPreferences, studentSessionManager, fcmTokenManager
    )
    protected fun attendanceViewModel() = MyAttendanceViewModel_Factory.newInstance(attendanceRepository, studentRepository, batchRepository, auth)
    protected fun feesViewModel() = MyFeesViewModel_Factory.newInstance(feeRepository, auth)
    protected fun feePaymentViewModel() = StudentFeePaymentViewModel_Factory.newInstance(authRepository, studentRepository, feeRepository)
    protected fun classesViewModel() = MyClassesViewModel_Factory.newInstance(auth, studentRepository, batchRepository, classScheduleRepository)
    protected fun liveTestViewModel() = LiveTestViewModel_Factory.newInstance(auth, testRepository)
    protected fun testResultViewModel() = TestResultViewModel_Factory.newInstance(auth, testRepository, studentRepository, studentSessionManager)
    protected fun notificationsViewModel() = MyNotificationsViewModel_Factory.newInstance(
        auth, notificationRepository, studentRepository, batchRepository, notificationPreferences, fcmTokenManager
    )

    protected fun <T> Resource<T>.data(): T = when (this) {
        is Resource.Success -> data
        is Resource.Error -> throw AssertionError("Expected success, got error: $message", cause)
        Resource.Loading -> throw AssertionError("Expected success, got loading")
    }

    /** Runs the main looper (stand-in listeners answer there; DataStore works off it) until the state passes [accept]. */
    protected fun <T> StateFlow<T>.awaitState(accept: (T) -> Boolean): T {
        val end = System.currentTimeMillis() + 5_000
        while (!accept(value)) {
            check(System.currentTimeMillis() < end) { "Timed out; last state: $value" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return value
    }

    /** A student of batch [BATCH_ID] provisioned as the teacher's Add Student screen does, signed in; returns the uid. */
    protected fun signedInStudent(fee: Long = 0L): String = runBlocking {
        batchRepository.saveBatch(Batch(id = BATCH_ID, name = "Class 10", teacherId = TEACHER_UID), PublicBatch(id = BATCH_ID, name = "Class 10")).data()
        authRepository.provisionStudentAccount(
            User(fullName = "Asha Rao", phone = "9876543210", email = STUDENT_EMAIL),
            Student(batchId = BATCH_ID, admissionDate = "2025-04-10"),
            STUDENT_PASSWORD, context, initialFeeAmount = fee
        ).data()
        auth.signInWithEmailAndPassword(STUDENT_EMAIL, STUDENT_PASSWORD).await()
        auth.currentUser!!.uid
    }

    /** A published two-question test (answers: q1 → 1, q2 → 0) of the student's batch. */
    protected fun publishedTest(startWindow: Long, endWindow: Long, durationMinutes: Int = 45, id: String = TEST_ID): String = runBlocking {
        val questions = listOf(
            TestQuestion(id = "q1", questionNumber = 1, questionText = "2 + 2 = ?", options = listOf("3", "4")),
            TestQuestion(id = "q2", questionNumber = 2, questionText = "3 + 3 = ?", options = listOf("6", "7"))
        )
        val test = Test(id = id, batchId = BATCH_ID, title = "Algebra Quiz", durationMinutes = durationMinutes, startWindow = startWindow, endWindow = endWindow)
        testRepository.saveDraftTest(test, questions, listOf(TestAnswerKey("q1", 1), TestAnswerKey("q2", 0))).data()
        testRepository.publishTest(id).data()
        id
    }

    companion object {
        const val TEACHER_UID = "EvneLorTeacher00000000000001"
        const val BATCH_ID = "batch10"
        const val TEST_ID = "test1"
        const val STUDENT_EMAIL = "asha@example.com"
        const val STUDENT_PASSWORD = "Student@123"
        const val MINUTE = 60_000L
    }
}
