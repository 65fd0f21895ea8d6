/*
 * Covers the MCQ test flow for a teacher. The first test feeds CreateEditTestViewModel malformed
 * and invalid question files and checks that confirming an invalid import adds nothing. It then
 * imports two valid questions and saves a draft. After that, TestsHubViewModel refuses to publish
 * a question-less test written straight to Firestore but publishes the real one. The second test
 * builds and publishes a test through testRepository, has two students answer and moves its end
 * window into the past. TestDashboardViewModel.init is then expected to evaluate the test and rank
 * the students. The domain Test is imported as McqTest because JUnit's Test annotation is imported
 * too.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.QuestionValidationError
import com.evnelor.app.domain.model.Test as McqTest
import com.evnelor.app.domain.model.TestAnswerKey
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.domain.model.TestQuestion
import com.evnelor.app.domain.model.TestStatus
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class McqTestViewModelTest : TeacherGraph() {

    /**
     * Titles the hub shows under its current status filter, read after the looper has idled.
     */
    private fun TestsHubViewModel.titles() = uiState.now.tests.map { it.test.title }

    @Test
    fun importRejectsBadFilesAppendsAValidOneAndOnlyATestWithQuestionsPublishes() = runBlocking {
        saveBatch("b1")
        val editor = CreateEditTestViewModel(testRepository, batchRepository)
        editor.init("", "b1")
        // Unparsable text still opens the preview dialog, carrying a general error rather than
        // per-question errors.
        editor.onFileContentRead("{oops")
        editor.uiState.now.run {
            assertEquals("Invalid JSON file. Please check the file format.", importValidationResult!!.generalError)
            assertTrue(showImportPreviewDialog)
        }
        // Three options fail the four-option rule, and errors are numbered from 1 by question
        // position.
        editor.onFileContentRead("""{"questions":[{"question":"Q","options":["a","b","c"],"correctOption":0}]}""")
        assertEquals(listOf(QuestionValidationError(1, listOf("Exactly 4 options are required (found 3)."))),
            editor.uiState.now.importValidationResult!!.questionErrors)
        editor.onConfirmImportQuestions()
        // The blank starting question is still the only one, so confirming an invalid import
        // changed nothing.
        assertEquals("an invalid file imports nothing", "", editor.uiState.now.questions.single().questionText)

        editor.onFileContentRead("""{"questions":[{"question":"2+2?","options":["3","4","5","6"],"correctOption":1},
            {"question":"Red planet?","options":["Venus","Mars","Jupiter","Saturn"],"correctOption":1}]}""")
        editor.onConfirmImportQuestions()
        editor.uiState.now.run {
            // Only the two imported questions remain, numbered from 1, so the blank starting
            // question is not kept.
            assertEquals(listOf(1 to "2+2?", 2 to "Red planet?"), questions.map { it.questionNumber to it.questionText })
            assertEquals("Successfully imported 2 questions." to false, importFeedbackMessage to showImportPreviewDialog)
        }
        editor.onTitleChanged("Unit test 1")
        editor.saveDraft(TEACHER_UID)
        assertTrue(editor.uiState.now.isSuccess)

        // Written straight to Firestore with no questions, so the hub has a test whose publish it
        // must refuse; its listing beside the saved draft shows the hub reads it.
        firestore.collection("tests").document("empty")
            .set(mapOf("id" to "empty", "batch_id" to "b1", "title" to "Empty", "status" to "DRAFT", "start_window" to 1L, "end_window" to 2L, "created_at" to 1L)).await()
        val hub = TestsHubViewModel(testRepository, batchRepository)
        assertEquals(setOf("Unit test 1", "Empty"), hub.titles().toSet())
        hub.publishTest("empty")
        assertEquals("Test must have at least one question before publishing", hub.uiState.now.errorMessage)
        // The draft is found by title because its id was generated on save.
        hub.publishTest(hub.uiState.now.tests.single { it.test.title == "Unit test 1" }.test.id)
        assertEquals("Test published successfully! Students can now view it.", hub.uiState.now.successMessage)
        // Once published, Unit test 1 leaves the default list and shows only under the PUBLISHED
        // filter.
        assertEquals(listOf("Empty"), hub.titles())
        hub.onStatusFilterChanged(TestStatus.PUBLISHED)
        assertEquals(listOf("Unit test 1"), hub.titles())
    }

    @Test
    fun dashboardEvaluatesATestPastItsWindowAndRanksTheStudents() = runBlocking {
        saveBatch("b1")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val ravi = provisionStudent("Ravi", "9123456780", "ravi@example.com", "b1")
        // The window opens a minute before now and closes a minute after, so attempts can start
        // and submit immediately.
        val now = System.currentTimeMillis()
        val questions = (1..2).map { TestQuestion(id = "q$it", questionNumber = it, questionText = "Question $it", options = listOf("A", "B", "C", "D")) }
        testRepository.saveDraftTest(McqTest(id = "t1", batchId = "b1", title = "Quiz", startWindow = now - 60_000, endWindow = now + 60_000, createdBy = TEACHER_UID),
            questions, questions.map { TestAnswerKey(questionId = it.id, correctOptionIndex = 1) }).data()
        testRepository.publishTest("t1").data()
        // Ravi answers 1 then 0 for one correct answer, and Asha answers 1 then 1 for two, so Asha
        // must rank first with 2 and Ravi second with 1.
        for ((student, answers) in listOf(ravi to listOf(1, 0), asha to listOf(1, 1))) {
            testRepository.startTestAttempt(TestAttempt(testId = "t1", studentId = student, batchId = "b1")).data()
            answers.forEachIndexed { i, option -> testRepository.saveAnswer("t1", student, "q${i + 1}", option).data() }
            testRepository.submitTestAttempt("t1", student).data()
        }
        // Ending the window one millisecond ago makes the test over, which is what the dashboard's
        // init acts on.
        firestore.collection("tests").document("t1").update("end_window", now - 1).await()

        val dashboard = TestDashboardViewModel(testRepository, batchRepository, studentRepository)
        dashboard.init("t1")
        dashboard.uiState.now.run {
            assertEquals("Results evaluated and leaderboard published successfully!", successMessage)
            assertEquals(listOf(Triple(1, "Asha", 2), Triple(2, "Ravi", 1)), leaderboard.map { Triple(it.rank, it.studentName, it.score) })
            // The evaluation leaves the test COMPLETED with both submissions counted, and the
            // batch and student names are resolved for display.
            assertEquals(listOf(TestStatus.COMPLETED, 2, "Class b1", "Ravi"), listOf(test!!.status, submittedCount, batch!!.name, studentsMap.getValue(ravi).user.fullName))
            assertFalse(isLegacyLeaderboardDetected)
        }
    }
}
