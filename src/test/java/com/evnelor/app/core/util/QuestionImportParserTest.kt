/*
 * Checks QuestionImportParser.parseAndValidate on three kinds of input. A valid import comes back
 * with its text and options trimmed. A mixed import is rejected as a whole, yet still counts its
 * valid questions and reports errors per question. Input that is blank, malformed or has no
 * questions fails with a single general error.
 */
package com.evnelor.app.core.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class QuestionImportParserTest {

    @Test
    fun validJsonYieldsTrimmedQuestions() {
        val json = """{"questions":[{"question":"  2 + 2 = ? ","options":[" 3","4 ","5","6"],"correctOption":1}]}"""

        val result = QuestionImportParser.parseAndValidate(json)

        assertTrue(result.isValid)
        assertEquals(1, result.totalCount)
        assertEquals(1, result.validCount)
        assertEquals(0, result.errorCount)
        assertEquals("2 + 2 = ?", result.validQuestions.single().question)
        assertEquals(listOf("3", "4", "5", "6"), result.validQuestions.single().options)
        assertEquals(1, result.validQuestions.single().correctOption)
        // The parser's own sample template must parse to exactly two valid questions, so a broken
        // edit to the template fails here.
        assertEquals(2, QuestionImportParser.parseAndValidate(QuestionImportParser.SAMPLE_JSON_TEMPLATE).validQuestions.size)
    }

    @Test
    fun oneInvalidQuestionRejectsTheWholeImportWithPerQuestionErrors() {
        val json = """{"questions":[
            {"question":"Good","options":["a","b","c","d"],"correctOption":0},
            {"question":" ","options":["a","","c"],"correctOption":4}
        ]}"""

        val result = QuestionImportParser.parseAndValidate(json)

        assertFalse(result.isValid)
        assertEquals(2, result.totalCount)
        assertEquals(1, result.validCount)
        assertEquals(1, result.errorCount)
        // validCount still counts the good first question, but validQuestions is emptied because
        // one bad question invalidates the whole import.
        assertTrue(result.validQuestions.isEmpty())
        val error = result.questionErrors.single()
        // questionNumber is 1-based, so the second entry in the array reports 2.
        assertEquals(2, error.questionNumber)
        // The bad entry's problems are all collected on that question rather than stopping at the
        // first, giving three errors here.
        assertEquals(3, error.errors.size)
    }

    @Test
    fun emptyMalformedOrQuestionlessJsonGivesAGeneralError() {
        // Each pair is an input and a fragment that generalError must contain: blank text,
        // unparseable JSON, and valid JSON without a questions key.
        listOf("   " to "empty", "{ questions: [" to "Invalid JSON", """{"other":1}""" to "No questions").forEach { (json, expected) ->
            val result = QuestionImportParser.parseAndValidate(json)
            assertFalse(result.isValid)
            assertEquals(1, result.errorCount)
            // The general error text is passed as the assertion message so a failing case shows
            // what was actually returned.
            assertTrue(result.generalError!!, result.generalError!!.contains(expected))
        }
    }
}
