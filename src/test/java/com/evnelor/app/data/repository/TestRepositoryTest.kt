/*
 * Runs MCQ tests through the repository from start to end: saving a draft, publishing, and
 * students starting, answering and submitting attempts. It then covers evaluation, ranking and
 * result publishing. Both tests build the same three-question draft from
 * openDraftOfThreeQuestions, where option 1 is right for every question, so each score is simply
 * the number of 1s a student gave. The second test saves the draft twice to show that re-saving
 * with fewer questions drops the removed ones from the test and its scoring.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.AttemptStatus
import com.evnelor.app.domain.model.Test as McqTest
import com.evnelor.app.domain.model.TestAnswerKey
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.domain.model.TestQuestion
import com.evnelor.app.domain.model.TestStatus
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class TestRepositoryTest : RepositoryGraph() {

    @Test
    fun attemptsFromStartToSubmitAreScoredRankedAndPublished() = runBlocking {
        saveBatch("b1")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val ravi = provisionStudent("Ravi", "9123456780", "ravi@example.com", "b1")
        val meera = provisionStudent("Meera", "9988776655", "meera@example.com", "b1")
        val (draft, questions, keys) = openDraftOfThreeQuestions()
        testRepository.saveDraftTest(draft, questions, keys).data()
        // A draft is not yet listed for its batch; it only appears once published.
        assertTrue(testRepository.getCurrentBatchTests("b1").current().isEmpty())
        testRepository.publishTest("t1").data()
        // A second publish fails because the test is no longer a draft.
        assertEquals("Only draft tests can be published", testRepository.publishTest("t1").errorMessage())

        // An attempt must be started before answers are saved and submitted. Answers map to q1, q2
        // and q3 by list position, and null leaves a question unanswered.
        suspend fun sit(student: String, answers: List<Int?>) {
            testRepository.startTestAttempt(TestAttempt(testId = "t1", studentId = student, batchId = "b1")).data()
            answers.forEachIndexed { i, option -> testRepository.saveAnswer("t1", student, "q${i + 1}", option).data() }
            testRepository.submitTestAttempt("t1", student).data()
        }
        // With option 1 right everywhere, [1, 1, 0] scores 2, [1, 1, 1] scores 3, and [1, null, 3]
        // scores 1, with one wrong and one unanswered.
        sit(ravi, listOf(1, 1, 0))
        sit(asha, listOf(1, 1, 1))
        sit(meera, listOf(1, null, 3))
        // A null answer is read back as -1.
        assertEquals(mapOf("q1" to 1, "q2" to -1, "q3" to 3), testRepository.getStudentAnswers("t1", meera).current())
        // Submitting for a student who never started an attempt fails with this message.
        assertEquals("Assessment attempt record not found on server.", testRepository.submitTestAttempt("t1", "nobody").errorMessage())

        testRepository.evaluateAndPublishResults("t1").data()

        // Ranks follow score from high to low (3, 2, 1 become ranks 1, 2, 3), not the order of
        // submission, in which the 2-point student came first.
        assertEquals(listOf(Triple(1, "Asha", 3), Triple(2, "Ravi", 2), Triple(3, "Meera", 1)),
            testRepository.getLeaderboard("t1").current().map { Triple(it.rank, it.studentName, it.score) })
        val meeraAttempt = testRepository.getStudentTestAttempt("t1", meera).current()!!
        assertEquals(listOf(AttemptStatus.EVALUATED, 1, 1, 1, 3), meeraAttempt.run { listOf(status, correctCount, wrongCount, unansweredCount, rank) })
        // After evaluation the test is COMPLETED and marked as having its results published.
        assertEquals(TestStatus.COMPLETED to true, testRepository.getTestById("t1").current()!!.run { status to isResultPublished })
    }

    @Test
    fun questionsRemovedFromADraftAreGoneFromTheTestAndItsScore() = runBlocking {
        saveBatch("b1")
        val asha = provisionStudent("Asha", "9876543210", "asha@example.com", "b1")
        val (draft, questions, keys) = openDraftOfThreeQuestions()
        testRepository.saveDraftTest(draft, questions, keys).data()
        // The second save, with only the first two questions and keys, replaces the three-question
        // draft.
        testRepository.saveDraftTest(draft, questions.take(2), keys.take(2)).data()
        testRepository.publishTest("t1").data()

        assertEquals(listOf("q1", "q2"), testRepository.getTestQuestions("t1").current().map { it.id })
        testRepository.startTestAttempt(TestAttempt(testId = "t1", studentId = asha, batchId = "b1")).data()
        listOf("q1", "q2").forEach { testRepository.saveAnswer("t1", asha, it, 1).data() }
        testRepository.submitTestAttempt("t1", asha).data()
        testRepository.evaluateAndPublishResults("t1").data()
        // Two answers of 1 give 2 correct, and the removed q3 counts as neither wrong nor
        // unanswered.
        assertEquals(listOf(2, 0, 0), testRepository.getStudentTestAttempt("t1", asha).current()!!.run { listOf(correctCount, wrongCount, unansweredCount) })
    }

    /** A test "t1" for batch b1, open from a minute ago for an hour, whose three questions all have option 1 right. */
    private fun openDraftOfThreeQuestions(): Triple<McqTest, List<TestQuestion>, List<TestAnswerKey>> {
        // The window is read from the clock at call time, so attempts started right after fall
        // inside it.
        val now = System.currentTimeMillis()
        val questions = (1..3).map { TestQuestion(id = "q$it", questionNumber = it, questionText = "Question $it", options = listOf("A", "B", "C", "D")) }
        val keys = questions.map { TestAnswerKey(questionId = it.id, correctOptionIndex = 1) }
        return Triple(McqTest(id = "t1", batchId = "b1", title = "Unit test", startWindow = now - 60_000, endWindow = now + 3_600_000, createdBy = TEACHER_UID), questions, keys)
    }
}
