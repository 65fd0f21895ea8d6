/*
 * Builds the student view models for tests over RepositoryGraph's repositories and gives tests
 * helpers to seed data and to wait on state. The extra services are lazy, so a test creates only
 * what it uses, and one DataStore feeds both the notification preferences and the profile cache. A
 * test usually calls signedInStudent, sometimes publishedTest, then builds a view model and polls
 * its uiState with awaitState. The main dispatcher is unconfined during each test and reset after
 * it.
 */
package com.evnelor.app.presentation.student

import android.os.Looper
import com.evnelor.app.core.datastore.NotificationPreferences_Factory
import com.evnelor.app.core.datastore.StudentProfileCache_Factory
import com.evnelor.app.core.di.AppModule_ProvideDataStoreFactory
import com.evnelor.app.core.di.FirebaseModule_ProvideFirebaseMessagingFactory
import com.evnelor.app.core.notifications.FcmTokenManager_Factory
import com.evnelor.app.core.session.StudentSessionManager_Factory
import com.evnelor.app.data.repository.FeeRepositoryImpl_Factory
import com.evnelor.app.data.repository.RepositoryGraph
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAnswerKey
import com.evnelor.app.domain.model.TestQuestion
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Before
import org.robolectric.Shadows.shadowOf

/** The student ViewModels as the Dagger component builds them, over the real repositories; viewModelScope runs unconfined. */
abstract class StudentGraph : RepositoryGraph() {

    /**
     * With an unconfined main, viewModelScope work starts at once on the calling thread; a test
     * may set its own dispatcher after this runs.
     */
    @Before
    fun unconfinedMain() = Dispatchers.setMain(UnconfinedTestDispatcher())

    /**
     * Resetting keeps one test's main dispatcher from reaching the next.
     */
    @After
    fun resetMainDispatcher() = Dispatchers.resetMain()

    /**
     * One instance per test, shared by the session manager and the dashboard and notifications
     * view models.
     */
    private val fcmTokenManager by lazy {
        FcmTokenManager_Factory.newInstance(context, auth, firestore, FirebaseModule_ProvideFirebaseMessagingFactory.provideFirebaseMessaging())
    }
    /**
     * The same instance is passed to both the preferences and the profile cache below.
     */
    private val dataStore by lazy { AppModule_ProvideDataStoreFactory.provideDataStore(context) }
    private val notificationPreferences by lazy { NotificationPreferences_Factory.newInstance(dataStore) }
    private val studentSessionManager by lazy {
        StudentSessionManager_Factory.newInstance(auth, studentRepository, StudentProfileCache_Factory.newInstance(dataStore), fcmTokenManager)
    }
    /**
     * Fee tests also use this directly to seed payments before building a view model.
     */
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

    /** Runs the main looper (stand-in listeners answer there; DataStore works off it) until the state passes [accept]. */
    protected fun <T> StateFlow<T>.awaitState(accept: (T) -> Boolean): T {
        // Five seconds of wall-clock time; past that, check fails with the last state in its
        // message.
        val end = System.currentTimeMillis() + 5_000
        while (!accept(value)) {
            check(System.currentTimeMillis() < end) { "Timed out; last state: $value" }
            // Idling the main looper runs the work posted to it so far, which is where the state
            // updates land.
            shadowOf(Looper.getMainLooper()).idle()
            // A short sleep lets work on other threads progress between polls.
            Thread.sleep(10)
        }
        return value
    }

    /** A student of batch [BATCH_ID] ("Class 10") provisioned as the teacher does, signed in; returns the uid. */
    protected fun signedInStudent(fee: Long = 0L): String = runBlocking {
        // The batch is saved first because the student is provisioned into it.
        saveBatch(BATCH_ID, "Class 10")
        provisionStudent("Asha Rao", "9876543210", STUDENT_EMAIL, BATCH_ID, fee)
        // After sign-in the new student is the current user for every view model built later in
        // the test.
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
        // The draft and its answer key are saved first; publishing is a separate second step.
        testRepository.saveDraftTest(test, questions, listOf(TestAnswerKey("q1", 1), TestAnswerKey("q2", 0))).data()
        testRepository.publishTest(id).data()
        id
    }

    /**
     * MINUTE is in milliseconds so it adds directly to System.currentTimeMillis when setting test
     * windows.
     */
    companion object {
        const val BATCH_ID = "batch10"
        const val TEST_ID = "test1"
        const val STUDENT_EMAIL = "asha@example.com"
        const val MINUTE = 60_000L
    }
}
