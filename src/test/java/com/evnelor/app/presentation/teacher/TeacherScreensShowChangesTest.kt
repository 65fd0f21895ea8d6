/*
 * Starts MainActivity under Robolectric as the seed teacher and drives the Compose screens by
 * their visible text. Several tests change server data while another screen covers the one under
 * check, go back, and wait for that screen to show the change. Others walk a permanent delete, a
 * draft test save and an extra charge whose student is chosen through a read-only picker.
 * startAsTeacher signs in and runs any setup before launch, so the first screen already sees that
 * data. waitFor polls the semantics tree for up to 15 seconds. The scenario is closed and each
 * FirebaseApp deleted after every test.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.click
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ActivityScenario
import com.evnelor.app.EvneLorApp
import com.evnelor.app.MainActivity
import com.evnelor.app.data.repository.RepositoryGraph
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.NotificationTargetType
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.robolectric.annotation.Config

/**
 * Teacher screens, through MainActivity, show what was just done when they show again, and their read-only
 * picker fields open at a finger's touch.
 */
@Config(application = EvneLorApp::class)
class TeacherScreensShowChangesTest : RepositoryGraph() {
    /**
     * An empty rule, since ActivityScenario launches the activity rather than the rule.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Set by startAsTeacher, which every test calls first, and closed in close.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    @After
    fun close() {
        scenario.close()
        // Deleting each FirebaseApp lets the next launch initialise them again.
        FirebaseApp.getApps(context).forEach { it.delete() }
    }

    /** The seed teacher signed in, [before] run on the server, then the app started on the teacher home. */
    private fun startAsTeacher(before: suspend () -> Unit = {}) {
        // Sign-in and setup both finish before launch, so the app opens signed in on the teacher
        // home with the data in place.
        runBlocking { authRepository.signIn(TEACHER_EMAIL, TEACHER_PASSWORD).data(); before() }
        // The package's launch intent, so the app starts the way its launcher entry would.
        scenario = ActivityScenario.launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        waitFor("Welcome back")
    }

    /** [startAsTeacher] with batch b1 holding the student Asha Verma; returns her admission number. */
    private fun startAsTeacherWithAStudent(): String {
        var admissionNo = ""
        startAsTeacher {
            saveBatch("b1")
            // The admission number is read back from the saved student document.
            admissionNo = doc("students/" + provisionStudent("Asha Verma", "9876543210", "asha@example.com", "b1")).getString("admission_no")!!
        }
        return admissionNo
    }

    private fun waitFor(text: String) = compose.waitUntil(15_000) {
        // A substring match, so a longer label containing the text also ends the wait.
        compose.onAllNodes(hasText(text, substring = true)).fetchSemanticsNodes().isNotEmpty()
    }

    /** Taps the first node with [text], then waits for [shows] (the screen it leads to). */
    private fun tap(text: String, shows: String? = null) {
        waitFor(text)
        // The semantics click needs no touch position, and only the first matching node is
        // clicked.
        compose.onAllNodes(hasText(text)).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        shows?.let { waitFor(it) }
    }

    /**
     * Back goes through the activity's dispatcher on its own thread, as a system back would.
     */
    private fun back() = scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }

    @Test
    fun homeCountsAreReadAgainOnReturn() {
        startAsTeacher()
        tap("Active Batches", shows = "Batch Management")
        // The data is added while Batch Management covers the home, so only a re-read on return
        // can show the counts.
        runBlocking { saveBatch("b1"); provisionStudent("Asha Verma", "9876543210", "asha@example.com", "b1") }
        back()
        // Both count cards (Active Students, Active Batches) read 1.
        compose.waitUntil(15_000) { compose.onAllNodes(hasText("1")).fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun permanentDeleteShowsTheDeletedDialogAndDoneGoesBackToTheList() {
        val admissionNo = startAsTeacherWithAStudent()
        tap("Students", shows = "1 ACTIVE STUDENTS")
        // Asha may be below the fold, so the first scrollable list scrolls to her before the tap.
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Asha Verma"))
        tap("Asha Verma")
        tap("Delete Student")
        tap("Continue")
        // Typing the admission number into its field is what enables the permanent delete.
        compose.onAllNodes(hasSetTextAction() and hasText("Admission Number")).onFirst().performTextReplacement(admissionNo)
        tap("Delete Permanently")
        waitFor("Asha Verma ($admissionNo) and all related records were permanently deleted.")
        tap("Done")
        // With the only student gone, the list shows its empty state.
        waitFor("No Students")
    }

    @Test
    fun noticeBoardIsReadAgainOnReturn() {
        startAsTeacher()
        tap("Notices", shows = "All (0)")
        tap("New Notice", shows = "New Announcement")
        runBlocking {
            // Published while New Announcement covers the board, so the board must read again on
            // return.
            notificationRepository.publishNotification(NotificationItem(id = "n1", title = "Holiday notice",
                message = "Closed on Friday.", targetType = NotificationTargetType.ALL, createdBy = TEACHER_UID,
                createdAt = System.currentTimeMillis())).data()
        }
        back()
        // The All chip's count goes from 0 to 1 after returning.
        waitFor("All (1)")
        waitFor("Holiday notice")
    }

    @Test
    fun classesTabShowsANewClassOnReturnAndStillOffersScheduling() {
        startAsTeacher { saveBatch("b1") }
        tap("Classes", shows = "No upcoming classes scheduled")
        tap("Schedule Class", shows = "Schedule New Class")
        runBlocking {
            // A 2030 date keeps the class in the upcoming list.
            classScheduleRepository.createClassSession(ClassSession(batchId = "b1", title = "Algebra", date = "2030-07-01",
                startTime = "10:00", endTime = "11:00", teacherId = TEACHER_UID)).data()
        }
        back()
        waitFor("Algebra")
        // With a class listed, the Schedule Class button (its label sits outside the merged tree) still schedules another.
        compose.onAllNodes(hasClickAction() and hasAnyDescendant(hasText("Schedule Class")), useUnmergedTree = true).onFirst()
            .performSemanticsAction(SemanticsActions.OnClick)
        waitFor("Schedule New Class")
    }

    @Test
    fun testsHubListsADraftJustSaved() {
        startAsTeacher { saveBatch("b1") }
        tap("Tests", shows = "No tests found")
        tap("Create Test", shows = "Create Live Test")
        // Only text-entry nodes carrying the label are replaced, skipping other text that matches.
        compose.onAllNodes(hasSetTextAction() and hasText("Test Title *")).onFirst().performTextReplacement("Algebra Quiz")
        compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Save Draft Test"))
        // Saving returns to the hub, where the new draft must appear.
        tap("Save Draft Test", shows = "MCQ Tests & Evaluation Hub")
        waitFor("Algebra Quiz")
    }

    @Test
    fun addChargeTargetStudentFieldOpensItsListAtATouch() {
        val admissionNo = startAsTeacherWithAStudent()
        tap("More")
        tap("Fees & Payments", shows = "Add Charge")
        tap("Add Charge", shows = "Create Extra Charge")
        // A touch click rather than a semantics click, so it checks that the read-only field opens
        // its list at a finger's touch.
        compose.onAllNodes(hasText("Target Student *")).onFirst().performTouchInput { click() }
        // Picker options join the student's name with the admission number.
        tap("Asha Verma ($admissionNo)")
        compose.onAllNodes(hasSetTextAction() and hasText("Charge Title *")).onFirst().performTextReplacement("Test Fee")
        compose.onAllNodes(hasSetTextAction() and hasText("Amount (₹) *")).onFirst().performTextReplacement("300")
        // The confirmation names the amount and the student, and the pending line then shows ₹300.
        tap("Post Charge", shows = "Extra charge ₹300 assigned to Asha Verma.")
        waitFor("Extra Charges Pending: ₹300")
    }
}
