/*
 * Reads and writes tests, their questions and answer keys, student attempts with their answers,
 * and per-test leaderboards in Firestore behind the TestRepository interface. Read methods return
 * cold flows that emit Loading and then one Success or Error, while write methods are suspend
 * functions that return a Resource directly. Tests live in tests/{id} with questions, answer_keys
 * and leaderboard subcollections, and attempts live in test_attempts with an answers
 * subcollection; the start, answer, submit and per-student read methods find an attempt by the id
 * that Constants.getTestAttemptDocId builds from the test and student. A test goes from DRAFT to
 * PUBLISHED through publishTest, and evaluateAndPublishResults then scores the attempts, rewrites
 * the leaderboard and marks the test COMPLETED. One mutex stops evaluations from overlapping, and
 * backfillLegacyLeaderboards reruns evaluation for published tests whose leaderboard is shorter
 * than their attempt count.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.core.common.Constants
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.AttemptStatus
import com.evnelor.app.domain.model.LeaderboardEntry
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAnswerKey
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.domain.model.TestQuestion
import com.evnelor.app.domain.model.TestStatus
import com.evnelor.app.domain.model.TestType
import com.evnelor.app.domain.repository.TestRepository
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Query
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

@Singleton
class TestRepositoryImpl @Inject constructor(
    internal val firestore: FirebaseFirestore
) : TestRepository {

    /**
     * The lock guards evaluateAndPublishResults only. The repository is a singleton, so this one
     * lock covers every test: while one test is being evaluated, a call for any other test is also
     * turned away.
     */
    private val evaluationMutex = kotlinx.coroutines.sync.Mutex()

    /**
     * The id "ALL" or a blank id lists every test; any other value filters on batch_id. Both cases
     * sort newest first by created_at on the server.
     */
    override fun getTestsByBatch(batchId: String): Flow<Resource<List<Test>>> = flow {
        emit(Resource.Loading)
        try {
            val query = if (batchId == "ALL" || batchId.isBlank()) {
                firestore.collection("tests")
            } else {
                firestore.collection("tests").whereEqualTo("batch_id", batchId)
            }
            val snapshot = query.orderBy("created_at", Query.Direction.DESCENDING).get().await()
            val tests = snapshot.documents.map { mapDocToTest(it) }
            emit(Resource.Success(tests))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to fetch tests", e))
        }
    }

    /**
     * A missing document is a Success with null, not an Error, so callers have to handle the null
     * case themselves.
     */
    override fun getTestById(testId: String): Flow<Resource<Test?>> = flow {
        emit(Resource.Loading)
        try {
            val doc = firestore.collection("tests").document(testId).get().await()
            val test = if (doc.exists()) mapDocToTest(doc) else null
            emit(Resource.Success(test))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to fetch test details", e))
        }
    }

    override fun getTestQuestions(testId: String): Flow<Resource<List<TestQuestion>>> = flow {
        emit(Resource.Loading)
        try {
            val questionsSnapshot = firestore.collection("tests")
                .document(testId)
                .collection("questions")
                .orderBy("question_number")
                .get()
                .await()
            // Options that are not strings are converted with toString, and null options are
            // dropped. A missing number, marks or negative marks field becomes 1, 1 and 0. The
            // list is sorted again on the converted Int after the server orderBy.
            val questions = questionsSnapshot.documents.map { doc ->
                @Suppress("UNCHECKED_CAST")
                val optionsList = doc.get("options") as? List<Any?> ?: emptyList()
                TestQuestion(
                    id = doc.id,
                    questionNumber = doc.getLong("question_number")?.toInt() ?: 1,
                    questionText = doc.getString("question_text") ?: "",
                    options = optionsList.mapNotNull { it?.toString() },
                    marks = doc.getLong("marks")?.toInt() ?: 1,
                    negativeMarks = doc.getLong("negative_marks")?.toInt() ?: 0
                )
            }.sortedBy { it.questionNumber }
            emit(Resource.Success(questions))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to fetch test questions", e))
        }
    }

    override fun getTestAnswerKeys(testId: String): Flow<Resource<List<TestAnswerKey>>> = flow {
        emit(Resource.Loading)
        try {
            val answerKeysSnapshot = firestore.collection("tests")
                .document(testId)
                .collection("answer_keys")
                .get()
                .await()
            // The key falls back to the document id when question_id is missing, which matches
            // saveDraftTest because it uses the question id as the document id. A missing correct
            // index becomes 0.
            val keys = answerKeysSnapshot.documents.map { doc ->
                TestAnswerKey(
                    questionId = doc.getString("question_id") ?: doc.id,
                    correctOptionIndex = doc.getLong("correct_option_index")?.toInt() ?: 0,
                    explanation = doc.getString("explanation") ?: ""
                )
            }
            emit(Resource.Success(keys))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to fetch test answer keys", e))
        }
    }

    /**
     * The checks run in order and stop at the first failure, before any write. For example, a
     * blank title with no questions reports only the title error. The batch must exist, and it is
     * rejected only when is_active is explicitly false, so a batch without that field is accepted.
     */
    override suspend fun saveDraftTest(
        test: Test,
        questions: List<TestQuestion>,
        answerKeys: List<TestAnswerKey>
    ): Resource<Unit> { return try {
        if (test.title.isBlank()) return Resource.Error("Test title is required")
        if (test.batchId.isBlank()) return Resource.Error("Batch is required")
        if (test.startWindow >= test.endWindow) return Resource.Error("End time must be after start time")
        if (questions.isEmpty()) return Resource.Error("At least one MCQ question is required")

        val batchDoc = firestore.collection("batches").document(test.batchId).get().await()
        if (!batchDoc.exists()) return Resource.Error("Referenced batch does not exist")
        if (batchDoc.getBoolean("is_active") == false) return Resource.Error("Cannot create a test for an inactive batch")

        // All writes in this method go into one Firestore write batch. If the commit fails, none
        // of the test, question, answer key or deletion changes are applied.
        val batch = firestore.batch()
        // A blank id means a new test. document().id creates a random id without writing anything,
        // and the test document is then written under that id.
        val actualTestId = if (test.id.isNotBlank()) {
            test.id
        } else {
            firestore.collection("tests").document().id
        }
        val testRef = firestore.collection("tests").document(actualTestId)

        // set replaces the whole test document, so any save writes status DRAFT and
        // is_result_published false again. Type is always LIVE. total_marks equals the question
        // count because every question is stored below with 1 mark and 0 negative marks, which
        // matches the one-mark-per-correct scoring in evaluateAndPublishResults.
        val testData = mapOf(
            "id" to actualTestId,
            "batch_id" to test.batchId,
            "title" to test.title.trim(),
            "description" to test.description.trim(),
            "type" to "LIVE",
            "total_questions" to questions.size,
            "total_marks" to questions.size,
            "duration_minutes" to test.durationMinutes,
            "start_window" to test.startWindow,
            "end_window" to test.endWindow,
            "status" to "DRAFT",
            "is_result_published" to false,
            "created_by" to test.createdBy,
            "created_at" to test.createdAt
        )
        batch.set(testRef, testData)

        // Questions and answer keys no longer in the draft are deleted in the same batch.
        val keptQuestionIds = questions.map { it.id }.toSet()
        // Stored questions are matched to the draft by document id. For example, if q1, q2 and q3
        // are stored and the draft keeps q1 and q3, only q2 is deleted. The two reads happen
        // before the commit, so they are not part of the batch's atomic write.
        testRef.collection("questions").get().await().documents
            .filter { it.id !in keptQuestionIds }
            .forEach { batch.delete(it.reference) }
        // Answer keys are stored under their question id, so stale keys are found by comparing
        // document ids with the question ids in the submitted answer keys.
        val keptAnswerKeyIds = answerKeys.map { it.questionId }.toSet()
        testRef.collection("answer_keys").get().await().documents
            .filter { it.id !in keptAnswerKeyIds }
            .forEach { batch.delete(it.reference) }

        // Each question is written with set under its own id, which replaces any earlier version
        // of that question. Marks are fixed at 1 and negative marks at 0, whatever the
        // TestQuestion holds.
        questions.forEach { q ->
            val qRef = testRef.collection("questions").document(q.id)
            batch.set(qRef, mapOf(
                "id" to q.id,
                "question_number" to q.questionNumber,
                "question_text" to q.questionText.trim(),
                "options" to q.options.map { it.trim() },
                "marks" to 1,
                "negative_marks" to 0
            ))
        }

        // The explanation is always stored as an empty string, whatever the incoming key holds.
        answerKeys.forEach { ak ->
            val akRef = testRef.collection("answer_keys").document(ak.questionId)
            batch.set(akRef, mapOf(
                "question_id" to ak.questionId,
                "correct_option_index" to ak.correctOptionIndex,
                "explanation" to ""
            ))
        }

        // This commit is the only point where the changes become visible. Any exception on the
        // way, including from the reads above, ends up as an Error through the catch.
        batch.commit().await()
        Resource.Success(Unit)
    } catch (e: Exception) {
        Resource.Error(e.localizedMessage ?: "Failed to save draft test", e)
    } }

    /**
     * A test without a status field counts as DRAFT. Publishing also needs the batch to exist and
     * not be explicitly inactive, and the test needs at least one stored question. These checks
     * are separate reads and are not done in a transaction with the final update.
     */
    override suspend fun publishTest(testId: String): Resource<Unit> { return try {
        val testRef = firestore.collection("tests").document(testId)
        val doc = testRef.get().await()
        if (!doc.exists()) return Resource.Error("Test not found")
        val currentStatus = doc.getString("status") ?: "DRAFT"
        if (currentStatus != "DRAFT") return Resource.Error("Only draft tests can be published")

        val batchId = doc.getString("batch_id") ?: ""
        val batchDoc = firestore.collection("batches").document(batchId).get().await()
        // Treating a missing is_active as true means only an explicit false blocks publishing, the
        // same rule that saveDraftTest uses.
        if (!batchDoc.exists() || (batchDoc.getBoolean("is_active") ?: true) == false) {
            return Resource.Error("Cannot publish test for an inactive or missing batch")
        }

        val questionsSnapshot = testRef.collection("questions").get().await()
        if (questionsSnapshot.isEmpty) return Resource.Error("Test must have at least one question before publishing")

        // Only the status field changes. The draft's questions and answer keys stay as they were
        // saved.
        testRef.update("status", "PUBLISHED").await()
        Resource.Success(Unit)
    } catch (e: Exception) {
        Resource.Error(e.localizedMessage ?: "Failed to publish test", e)
    } }

    /**
     * This is the same as deleteTest; it does not check that the test is still a draft.
     */
    override suspend fun deleteDraftTest(testId: String): Resource<Unit> {
        return deleteTest(testId)
    }

    /**
     * The questions, answer keys and leaderboard entries are deleted in the same batch as the test
     * document, because deleting a Firestore document does not remove its subcollections. Attempts
     * in test_attempts and their answers are not touched.
     */
    override suspend fun deleteTest(testId: String): Resource<Unit> { return try {
        val testRef = firestore.collection("tests").document(testId)
        val doc = testRef.get().await()
        if (!doc.exists()) return Resource.Error("Test not found")

        val batch = firestore.batch()

        val questionsSnapshot = testRef.collection("questions").get().await()
        questionsSnapshot.documents.forEach { batch.delete(it.reference) }

        val answerKeysSnapshot = testRef.collection("answer_keys").get().await()
        answerKeysSnapshot.documents.forEach { batch.delete(it.reference) }

        val leaderboardSnapshot = testRef.collection("leaderboard").get().await()
        leaderboardSnapshot.documents.forEach { batch.delete(it.reference) }

        batch.delete(testRef)
        batch.commit().await()
        Resource.Success(Unit)
    } catch (e: Exception) {
        Resource.Error(e.localizedMessage ?: "Failed to delete test", e)
    } }

    /**
     * Returns every attempt for the test whatever its status, in the order the query returns them.
     */
    override fun getTestAttemptsForTest(testId: String): Flow<Resource<List<TestAttempt>>> = flow {
        emit(Resource.Loading)
        try {
            val snapshot = firestore.collection("test_attempts")
                .whereEqualTo("test_id", testId)
                .get()
                .await()
            val attempts = snapshot.documents.map { mapDocToTestAttempt(it) }
            emit(Resource.Success(attempts))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to fetch test attempts", e))
        }
    }

    /**
     * Scores the attempts for a test against its answer keys, ranks them, and then writes the
     * attempt results, the leaderboard and the test status in a single batch. Attempts whose
     * answers cannot be read from the server are left out entirely, so they are neither ranked nor
     * changed.
     */
    override suspend fun evaluateAndPublishResults(testId: String): Resource<Unit> {
        // A local holder that pairs an attempt with its computed counts and the student's display
        // name and photo. It is used only to sort the attempts and to write them.
        class ScoredAttempt(
            val attempt: TestAttempt,
            val score: Int,
            val correctCount: Int,
            val wrongCount: Int,
            val unansweredCount: Int,
            val studentName: String,
            val studentPhotoUrl: String
        )

        // tryLock does not wait; a second caller gets an Error at once. The lock is taken before
        // try, so finally unlocks only when this call holds the lock. Moving this check inside try
        // would make finally unlock a mutex this call never locked.
        if (!evaluationMutex.tryLock()) {
            android.util.Log.w("TestRepo", "Evaluation already in progress for test $testId, skipping concurrent call")
            return Resource.Error("Evaluation is already in progress. Please wait.")
        }
        return try {
            val testRef = firestore.collection("tests").document(testId)
            val testDoc = testRef.get().await()
            if (!testDoc.exists()) return Resource.Error("Test not found")

            // Load answer keys (source of correct options and, when present, the total count)
            val answerKeysSnapshot = testRef.collection("answer_keys").get().await()
            // Maps each question id to its correct option index. A key without an index is stored
            // as -1, which no saved selection equals, so every answer to that question counts as
            // wrong.
            val correctAnswersMap = mutableMapOf<String, Int>()
            answerKeysSnapshot.documents.forEach { doc ->
                val questionId = doc.getString("question_id") ?: doc.id
                val correctOptionIndex = doc.getLong("correct_option_index")?.toInt() ?: -1
                correctAnswersMap[questionId] = correctOptionIndex
            }

            // The answer keys set the question count when any exist. Otherwise the count falls
            // back to the test's total_questions, then total_marks, then 0. For example, 10 keys
            // give 10 even when total_questions says 12.
            val totalQuestions = if (correctAnswersMap.isNotEmpty()) {
                correctAnswersMap.size
            } else {
                testDoc.getLong("total_questions")?.toInt() ?: testDoc.getLong("total_marks")?.toInt() ?: 0
            }

            val attemptsSnapshot = firestore.collection("test_attempts")
                .whereEqualTo("test_id", testId)
                .get()
                .await()

            // Only SUBMITTED, IN_PROGRESS and EVALUATED attempts are considered, so attempts that
            // have not been submitted are scored too. distinctBy keeps the first attempt per
            // student in query order and drops the rest.
            val evaluatedAttempts = attemptsSnapshot.documents.map { mapDocToTestAttempt(it) }
                .filter { it.status == AttemptStatus.SUBMITTED || it.status == AttemptStatus.IN_PROGRESS || it.status == AttemptStatus.EVALUATED }
                .distinctBy { it.studentId } // one evaluation record per student
                .mapNotNull { attempt ->
                    // Resolve student name + photo from the "users" collection, then fall back
                    // to the "students" collection, using "Student" only as final fallback.
                    var populatedName = "Student"
                    var populatedPhotoUrl = ""
                    // The users lookup runs first. The students lookup runs only when no usable
                    // name came from users. The inner try keeps a users result if the students
                    // read fails, and the outer try keeps the "Student" default if the users read
                    // fails.
                    try {
                        val userDoc = firestore.collection("users").document(attempt.studentId).get().await()
                        if (userDoc.exists()) {
                            populatedName = userDoc.getString("full_name")?.takeIf { it.isNotBlank() }
                                ?: userDoc.getString("name")?.takeIf { it.isNotBlank() }
                                ?: populatedName
                            populatedPhotoUrl = userDoc.getString("photo_url")
                                ?: userDoc.getString("photoUrl")
                                ?: ""
                        }

                        if (populatedName == "Student" || populatedName.isBlank()) {
                            try {
                                val studentDoc = firestore.collection("students").document(attempt.studentId).get().await()
                                if (studentDoc.exists()) {
                                    populatedName = studentDoc.getString("name")?.takeIf { it.isNotBlank() }
                                        ?: studentDoc.getString("full_name")?.takeIf { it.isNotBlank() }
                                        ?: studentDoc.getString("parent_name")?.takeIf { it.isNotBlank() }
                                        ?: populatedName
                                    // A photo from the users document is kept; the students photo
                                    // is used only when that one is blank.
                                    if (populatedPhotoUrl.isBlank()) {
                                        populatedPhotoUrl = studentDoc.getString("photo_url") ?: ""
                                    }
                                }
                            } catch (e: Exception) { /* keep the name resolved so far */ }
                        }
                    } catch (e: Exception) { /* keep the values resolved so far */ }

                    // Read answers from the server rather than the local cache.
                    // Returns null when the server read fails; empty when the server returns 0 docs.
                    val answersSnapshot: com.google.firebase.firestore.QuerySnapshot? = try {
                        // Source.SERVER makes the read go to the server and fail instead of
                        // falling back to cached data. Stale or offline cache contents therefore
                        // cannot be scored.
                        firestore.collection("test_attempts")
                            .document(attempt.id)
                            .collection("answers")
                            .get(com.google.firebase.firestore.Source.SERVER)
                            .await()
                    } catch (e: Exception) {
                        android.util.Log.e("TestRepo", "Failed to retrieve answers for attempt ${attempt.id} from server: ${e.message}", e)
                        null
                    }

                    when {
                        // A null result drops this attempt through mapNotNull. It gets no rank, no
                        // leaderboard entry and no update, but the other attempts are still
                        // committed.
                        answersSnapshot == null -> {
                            android.util.Log.e("TestRepo", "Server read failed for attempt ${attempt.id}. Skipping to avoid modifying attempt.")
                            null
                        }
                        // With zero answer documents, an attempt that is already EVALUATED keeps
                        // its stored counts and score and is still ranked. An attempt that is not
                        // yet evaluated is left out of this round.
                        answersSnapshot.isEmpty -> {
                            // If the attempt is already EVALUATED, preserve its existing metrics.
                            // If it is still SUBMITTED/IN_PROGRESS, do not evaluate it this round.
                            if (attempt.status == AttemptStatus.EVALUATED) {
                                android.util.Log.i("TestRepo", "Preserving existing evaluation metrics for attempt ${attempt.id} because server returned 0 answers")
                                ScoredAttempt(
                                    attempt = attempt,
                                    score = attempt.score,
                                    correctCount = attempt.correctCount,
                                    wrongCount = attempt.wrongCount,
                                    unansweredCount = attempt.unansweredCount,
                                    studentName = populatedName,
                                    studentPhotoUrl = populatedPhotoUrl
                                )
                            } else {
                                android.util.Log.w("TestRepo", "Skipping evaluation for attempt ${attempt.id}: 0 answer documents returned from server")
                                null
                            }
                        }
                        else -> {
                            // saveAnswer omits selected_option_index when the selection is
                            // cleared, so that question maps to null here and counts as
                            // unanswered. If two documents share a question id, the last one wins.
                            val answeredMap = answersSnapshot.documents.associate { doc ->
                                val qId = doc.getString("question_id") ?: doc.id
                                val selectedIndex = doc.getLong("selected_option_index")?.toInt()
                                qId to selectedIndex
                            }

                            var correctCount = 0
                            var wrongCount = 0
                            var unansweredCount = 0

                            // The loop goes over the answer keys, not the answers, so answers to
                            // questions without a key are ignored. For example, with keys {q1:2,
                            // q2:0, q3:1} and answers {q1:2, q2:3}, the result is 1 correct, 1
                            // wrong and 1 unanswered, for a score of 1.
                            correctAnswersMap.forEach { (qId, correctIdx) ->
                                val studentAnswer = answeredMap[qId]
                                when {
                                    studentAnswer == null -> { unansweredCount++ }
                                    studentAnswer == correctIdx -> { correctCount++ }
                                    else -> { wrongCount++ }
                                }
                            }

                            // Ties on score go to the earlier submit time, or the start time when
                            // there is no submit time, and then to the student id. For example,
                            // two scores of 7 submitted at 1000 and 900 rank the one at 900 first.
                            val score = correctCount // 1 mark per correct answer; no negative marking
                            ScoredAttempt(
                                attempt = attempt,
                                score = score,
                                correctCount = correctCount,
                                wrongCount = wrongCount,
                                unansweredCount = unansweredCount,
                                studentName = populatedName,
                                studentPhotoUrl = populatedPhotoUrl
                            )
                        }
                    }
                }
                .sortedWith(
                    compareByDescending<ScoredAttempt> { it.score }
                        .thenBy { it.attempt.submitTime ?: it.attempt.startTime }
                        .thenBy { it.attempt.studentId }
                )

            // The leaderboard deletions, attempt updates, leaderboard writes and test status
            // change all go into this one batch, so readers never see a half-written ranking after
            // the commit.
            val batch = firestore.batch()

            // Delete leaderboard documents whose rank is no longer in use
            val existingLeaderboardSnap = testRef.collection("leaderboard").get().await()
            // Rank ids 1..n are kept, where n is the number of ranked attempts, and their
            // documents are overwritten below. For example, if 3 are ranked now and 5 entries were
            // stored before, the entries for ranks 4 and 5 are deleted.
            val keepRanks = evaluatedAttempts.indices.map { Constants.getLeaderboardRankDocId(it + 1) }.toSet()
            existingLeaderboardSnap.documents.forEach { doc ->
                if (doc.id !in keepRanks) {
                    batch.delete(doc.reference)
                }
            }

            // Update test_attempts with calculated scores and ranks
            evaluatedAttempts.forEachIndexed { index, scored ->
                val rank = index + 1
                // The attempt is set to EVALUATED with its counts and a 1-based rank that follows
                // the sorted order. update only changes these fields, so start time, ids and
                // answers stay as they are.
                val attemptRef = firestore.collection("test_attempts").document(scored.attempt.id)
                val updates = mutableMapOf<String, Any>(
                    "status" to "EVALUATED",
                    "score" to scored.score,
                    "correct_count" to scored.correctCount,
                    "wrong_count" to scored.wrongCount,
                    "unanswered_count" to scored.unansweredCount,
                    "rank" to rank
                )
                // Attempts without a submit time get their start time as submit time.
                if (scored.attempt.submitTime == null) {
                    // Attempts that were never submitted get their start time as submit time, so
                    // the tie-break and submitted_at use the same value on later runs.
                    updates["submit_time"] = scored.attempt.startTime
                }
                batch.update(attemptRef, updates)
            }

            // Update leaderboard collection for easy reading
            evaluatedAttempts.forEachIndexed { index, scored ->
                val rank = index + 1
                // Each leaderboard document is named after its rank, not the student, which is why
                // the stale-rank cleanup above compares rank ids.
                val lbRef = testRef.collection("leaderboard").document(Constants.getLeaderboardRankDocId(rank))
                // Fall back to the stored totals, then to the score itself
                val totalMarks = if (totalQuestions > 0) totalQuestions
                    else testDoc.getLong("total_marks")?.toInt()
                        ?: testDoc.getLong("total_questions")?.toInt()
                        ?: scored.score
                // totalMarks above uses the question count when it is positive. Otherwise it falls
                // back to total_marks, then total_questions, and finally the entry's own score.
                val submittedAt = scored.attempt.submitTime ?: scored.attempt.startTime
                batch.set(lbRef, mapOf(
                    "rank" to rank,
                    "student_name" to scored.studentName,
                    "student_photo_url" to scored.studentPhotoUrl,
                    "score" to scored.score,
                    "total_marks" to totalMarks,
                    "submitted_at" to submittedAt,
                    "student_id" to scored.attempt.studentId
                ))
            }

            // Mark test as completed and published only if not already
            if (testDoc.getString("status") != "COMPLETED" || testDoc.getBoolean("is_result_published") != true) {
                // The test update is left out of the batch when the test is already COMPLETED with
                // results published, so a re-run rewrites only the attempts and the leaderboard.
                batch.update(testRef, mapOf(
                    "status" to "COMPLETED",
                    "is_result_published" to true
                ))
            }

            batch.commit().await()
            android.util.Log.d("TestRepo", "evaluateAndPublishResults succeeded: testId=$testId, rankedCount=${evaluatedAttempts.size}")
            Resource.Success(Unit)
        } catch (e: Exception) {
            android.util.Log.e("TestRepo", "evaluateAndPublishResults failed for $testId: ${e.message}", e)
            Resource.Error(e.localizedMessage ?: "Failed to evaluate and publish results", e)
        } finally {
            // Runs on every path after the lock is taken, including the early return for a missing
            // test and thrown exceptions.
            evaluationMutex.unlock()
        }
    }

    /**
     * Only PUBLISHED and COMPLETED tests are returned, which hides drafts. They are sorted on the
     * client, latest start window first.
     */
    override fun getCurrentBatchTests(batchId: String): Flow<Resource<List<Test>>> = flow {
        emit(Resource.Loading)
        try {
            val snapshot = firestore.collection("tests")
                .whereEqualTo("batch_id", batchId)
                .whereIn("status", listOf("PUBLISHED", "COMPLETED"))
                .get()
                .await()
            val tests = snapshot.documents.map { mapDocToTest(it) }
            emit(Resource.Success(tests.sortedByDescending { it.startWindow }))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to fetch batch tests", e))
        }
    }

    /**
     * The attempt is read directly by its composed id rather than through a query. A missing
     * document gives Success with null.
     */
    override fun getStudentTestAttempt(testId: String, studentId: String): Flow<Resource<TestAttempt?>> = flow {
        emit(Resource.Loading)
        try {
            val docId = Constants.getTestAttemptDocId(testId, studentId)
            val doc = firestore.collection("test_attempts")
                .document(docId)
                .get()
                .await()
            val attempt = if (doc.exists()) mapDocToTestAttempt(doc) else null
            emit(Resource.Success(attempt))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to fetch student test attempt", e))
        }
    }

    /**
     * Answers without a selected index map to -1 here, while evaluation counts the same answer as
     * unanswered (null). Callers have to treat -1 as "no selection".
     */
    override fun getStudentAnswers(testId: String, studentId: String): Flow<Resource<Map<String, Int>>> = flow {
        emit(Resource.Loading)
        try {
            val docId = Constants.getTestAttemptDocId(testId, studentId)
            val snapshot = firestore.collection("test_attempts")
                .document(docId)
                .collection("answers")
                .get()
                .await()
            val answers = snapshot.documents.associate { doc ->
                val qId = doc.getString("question_id") ?: doc.id
                val optIdx = doc.getLong("selected_option_index")?.toInt() ?: -1
                qId to optIdx
            }
            emit(Resource.Success(answers))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to fetch saved student answers", e))
        }
    }

    /**
     * The id is built from the test and student, so each student has at most one attempt per test.
     * set replaces an existing attempt, resetting status to IN_PROGRESS and counts to zero, and
     * leaves its answers subcollection in place. A start or creation time of zero or less is
     * replaced with the current time.
     */
    override suspend fun startTestAttempt(attempt: TestAttempt): Resource<Unit> {
        val docId = Constants.getTestAttemptDocId(attempt.testId, attempt.studentId)
        val doc = firestore.collection("test_attempts").document(docId)
        return try {
            val validStartTime = if (attempt.startTime > 0L) attempt.startTime else System.currentTimeMillis()
            val validCreatedAt = if (attempt.createdAt > 0L) attempt.createdAt else System.currentTimeMillis()
            doc.set(mapOf(
                "id" to docId,
                "test_id" to attempt.testId,
                "student_id" to attempt.studentId,
                "batch_id" to attempt.batchId,
                "start_time" to validStartTime,
                "status" to "IN_PROGRESS",
                "score" to 0,
                "correct_count" to 0,
                "wrong_count" to 0,
                "unanswered_count" to 0,
                "created_at" to validCreatedAt
            )).await()
            android.util.Log.d("TestRepo", "startTestAttempt success: $docId")
            Resource.Success(Unit)
        } catch (e: Exception) {
            android.util.Log.e("TestRepo", "startTestAttempt failed for $docId: ${e.message}", e)
            Resource.Error(e.localizedMessage ?: "Failed to start test attempt", e)
        }
    }

    /**
     * Each answer document is named after its question, so answering again overwrites the earlier
     * choice. Because set replaces the whole document, passing null removes a previously stored
     * selected_option_index and the question counts as unanswered.
     */
    override suspend fun saveAnswer(
        testId: String,
        studentId: String,
        questionId: String,
        selectedOption: Int?
    ): Resource<Unit> {
        val docId = Constants.getTestAttemptDocId(testId, studentId)
        val answerRef = firestore.collection("test_attempts")
            .document(docId)
            .collection("answers")
            .document(questionId)

        return try {
            val data = mutableMapOf<String, Any>("question_id" to questionId)
            if (selectedOption != null) {
                data["selected_option_index"] = selectedOption
            }
            answerRef.set(data).await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            android.util.Log.e("TestRepo", "saveAnswer error: ${e.message}", e)
            Resource.Error(e.localizedMessage ?: "Failed to save answer", e)
        }
    }

    /**
     * update needs the attempt document to exist, so submitting without startTestAttempt fails
     * with NOT_FOUND. submit_time comes from the device clock.
     */
    override suspend fun submitTestAttempt(testId: String, studentId: String): Resource<Unit> {
        val docId = Constants.getTestAttemptDocId(testId, studentId)
        val doc = firestore.collection("test_attempts").document(docId)
        return try {
            doc.update(mapOf(
                "status" to "SUBMITTED",
                "submit_time" to System.currentTimeMillis()
            )).await()
            android.util.Log.d("TestRepo", "submitTestAttempt success: $docId")
            Resource.Success(Unit)
        } catch (e: Exception) {
            android.util.Log.e("TestRepo", "submitTestAttempt failed for $docId: ${e.message}", e)
            // Three Firestore error codes are turned into user-facing messages. Any other failure
            // falls back to its own localized message.
            val message = when {
                e is com.google.firebase.firestore.FirebaseFirestoreException &&
                    e.code == com.google.firebase.firestore.FirebaseFirestoreException.Code.PERMISSION_DENIED ->
                    "Submission rejected by server: assessment window has closed or attempt is already submitted."
                e is com.google.firebase.firestore.FirebaseFirestoreException &&
                    e.code == com.google.firebase.firestore.FirebaseFirestoreException.Code.NOT_FOUND ->
                    "Assessment attempt record not found on server."
                e is com.google.firebase.firestore.FirebaseFirestoreException &&
                    e.code == com.google.firebase.firestore.FirebaseFirestoreException.Code.UNAVAILABLE ->
                    "Network unavailable. Please check your internet connection and retry."
                else -> e.localizedMessage ?: "Failed to submit assessment"
            }
            Resource.Error(message, e)
        }
    }

    /**
     * Loading and Error pass through unchanged. A Success is cut to its first three entries, which
     * are the top three because getLeaderboard returns entries sorted by rank.
     */
    override fun getTop3Leaderboard(testId: String): Flow<Resource<List<LeaderboardEntry>>> = flow {
        getLeaderboard(testId).collect { res ->
            if (res is Resource.Success) {
                emit(Resource.Success(res.data?.take(3) ?: emptyList()))
            } else {
                emit(res)
            }
        }
    }

    /**
     * Each field is read defensively. A rank stored as a number or a numeric string is converted,
     * and anything else becomes 1. A blank name becomes "Student", missing score or total becomes
     * 0, and a missing submitted_at becomes the current time. The list is sorted again on the
     * converted rank.
     */
    override fun getLeaderboard(testId: String): Flow<Resource<List<LeaderboardEntry>>> = flow {
        emit(Resource.Loading)
        try {
            val snapshot = firestore.collection("tests")
                .document(testId)
                .collection("leaderboard")
                .orderBy("rank")
                .get()
                .await()
            val entries = snapshot.documents.map { doc ->
                LeaderboardEntry(
                    rank = when (val r = doc.get("rank")) {
                        is Number -> r.toInt()
                        is String -> r.toIntOrNull() ?: 1
                        else -> 1
                    },
                    studentName = doc.getString("student_name")?.takeIf { it.isNotBlank() } ?: "Student",
                    studentPhotoUrl = doc.getString("student_photo_url") ?: "",
                    score = (doc.get("score") as? Number)?.toInt() ?: doc.getLong("score")?.toInt() ?: 0,
                    totalMarks = (doc.get("total_marks") as? Number)?.toInt() ?: doc.getLong("total_marks")?.toInt() ?: 0,
                    submittedAt = (doc.get("submitted_at") as? Number)?.toLong() ?: doc.getLong("submitted_at") ?: System.currentTimeMillis(),
                    studentId = doc.getString("student_id") ?: ""
                )
            }.sortedBy { it.rank }
            emit(Resource.Success(entries))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(Resource.Error(e.localizedMessage ?: "Failed to fetch leaderboard", e))
        }
    }

    /**
     * Goes through published-result tests one at a time and returns how many were successfully
     * re-evaluated. One failed evaluation only leaves that test uncounted, but a failed read
     * aborts the whole run with an Error.
     */
    override suspend fun backfillLegacyLeaderboards(): Resource<Int> {
        return try {
            val completedTests = firestore.collection("tests")
                .whereIn("status", listOf("COMPLETED", "PUBLISHED"))
                .get()
                .await()

            var backfilledCount = 0
            // The evaluations run one after another, so this method never contends with its own
            // calls for the mutex. If another evaluation is running at the same time, that test
            // returns an Error and is not counted.
            for (testDoc in completedTests.documents) {
                if (testDoc.getBoolean("is_result_published") != true) continue
                
                val testId = testDoc.id
                
                // Check if there are any evaluated/submitted attempts
                val attemptsSnapshot = firestore.collection("test_attempts")
                    .whereEqualTo("test_id", testId)
                    .get()
                    .await()
                
                // Only EVALUATED and SUBMITTED attempts are counted here, while evaluation also
                // ranks IN_PROGRESS attempts.
                val evaluatedCount = attemptsSnapshot.documents.count { doc ->
                    val status = doc.getString("status")
                    status == "EVALUATED" || status == "SUBMITTED"
                }
                
                if (evaluatedCount == 0) continue
                
                // Re-evaluate when the leaderboard holds fewer documents than there are
                // evaluated/submitted attempts, which also covers partially written leaderboards.
                val leaderboardSnapshot = testDoc.reference.collection("leaderboard").get().await()
                // For example, 5 counted attempts with 3 leaderboard entries triggers a
                // re-evaluation. Evaluation leaves out attempts that have no server answers, so
                // such a test can stay short and be picked again on later runs.
                if (evaluatedCount > leaderboardSnapshot.size()) {
                    android.util.Log.d("TestRepo", "Backfilling legacy leaderboard for test $testId: evaluated=$evaluatedCount, lbSize=${leaderboardSnapshot.size()}")
                    val res = evaluateAndPublishResults(testId)
                    if (res is Resource.Success) {
                        backfilledCount++
                    }
                }
            }
            Resource.Success(backfilledCount)
        } catch (e: Exception) {
            android.util.Log.e("TestRepo", "backfillLegacyLeaderboards error: ${e.message}", e)
            Resource.Error(e.localizedMessage ?: "Failed to backfill legacy leaderboards", e)
        }
    }

    /**
     * Missing fields get defaults: empty strings, zero counts and windows, a 45-minute duration
     * and the current time for created_at. Unknown type or status strings fall back to LIVE and
     * DRAFT rather than failing the whole list.
     */
    private fun mapDocToTest(doc: DocumentSnapshot): Test {
        return Test(
            id = doc.id,
            batchId = doc.getString("batch_id") ?: "",
            title = doc.getString("title") ?: "",
            description = doc.getString("description") ?: "",
            type = doc.getString("type")?.let { 
                try { TestType.valueOf(it) } catch (e: Exception) { TestType.LIVE } 
            } ?: TestType.LIVE,
            totalQuestions = doc.getLong("total_questions")?.toInt() ?: 0,
            totalMarks = doc.getLong("total_marks")?.toInt() ?: 0,
            durationMinutes = doc.getLong("duration_minutes")?.toInt() ?: 45,
            startWindow = doc.getLong("start_window") ?: 0L,
            endWindow = doc.getLong("end_window") ?: 0L,
            status = doc.getString("status")?.let { 
                try { TestStatus.valueOf(it) } catch (e: Exception) { TestStatus.DRAFT } 
            } ?: TestStatus.DRAFT,
            isResultPublished = doc.getBoolean("is_result_published") ?: false,
            createdBy = doc.getString("created_by") ?: "",
            createdAt = doc.getLong("created_at") ?: System.currentTimeMillis()
        )
    }

    /**
     * Unknown or missing status becomes IN_PROGRESS, which still passes the evaluation filter. A
     * missing start time becomes the current time, so the tie-break order for such attempts
     * depends on when they are read. submitTime and rank stay null when absent.
     */
    internal fun mapDocToTestAttempt(doc: DocumentSnapshot): TestAttempt {
        return TestAttempt(
            id = doc.id,
            testId = doc.getString("test_id") ?: "",
            studentId = doc.getString("student_id") ?: "",
            batchId = doc.getString("batch_id") ?: "",
            startTime = doc.getLong("start_time") ?: System.currentTimeMillis(),
            submitTime = doc.getLong("submit_time"),
            status = doc.getString("status")?.let { 
                try { AttemptStatus.valueOf(it) } catch (e: Exception) { AttemptStatus.IN_PROGRESS } 
            } ?: AttemptStatus.IN_PROGRESS,
            score = doc.getLong("score")?.toInt() ?: 0,
            correctCount = doc.getLong("correct_count")?.toInt() ?: 0,
            wrongCount = doc.getLong("wrong_count")?.toInt() ?: 0,
            unansweredCount = doc.getLong("unanswered_count")?.toInt() ?: 0,
            rank = doc.getLong("rank")?.toInt(),
            createdAt = doc.getLong("created_at") ?: System.currentTimeMillis()
        )
    }
}
