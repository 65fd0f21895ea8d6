/*
 * Turns user-supplied JSON text into multiple-choice questions ready to import, with a report of
 * what is wrong. parseAndValidate decodes the text with a lenient Json instance, then checks each
 * question, collecting per-question messages alongside trimmed valid items. The two string
 * constants give users a prompt for producing such JSON and a sample that passes the checks.
 */
package com.evnelor.app.core.util

import com.evnelor.app.domain.model.QuestionImportItem
import com.evnelor.app.domain.model.QuestionImportPayload
import com.evnelor.app.domain.model.QuestionImportValidationResult
import com.evnelor.app.domain.model.QuestionValidationError
import kotlinx.serialization.json.Json

object QuestionImportParser {

    /**
     * Unknown keys are skipped and lenient parsing accepts loosely formatted JSON such as unquoted
     * strings, so decoding fails only on malformed structure or wrong types.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
        coerceInputValues = true // coerces nulls and unknown enum values to defaults
    }

    /**
     * 1. Parses raw JSON text into QuestionImportPayload
     * 2. Validates statement, 4 options each, and correctOption between 0 and 3
     * 3. Returns complete validation summary
     */
    fun parseAndValidate(jsonString: String): QuestionImportValidationResult {
        // Blank text, a decode failure and an empty question list each return early with a general
        // message, totalCount 0 and errorCount 1.
        if (jsonString.isBlank()) {
            return QuestionImportValidationResult(
                isValid = false,
                totalCount = 0,
                validCount = 0,
                errorCount = 1,
                generalError = "JSON file is empty. Please provide a valid JSON file with questions."
            )
        }

        val payload = try {
            json.decodeFromString<QuestionImportPayload>(jsonString)
        } catch (e: Exception) {
            return QuestionImportValidationResult(
                isValid = false,
                totalCount = 0,
                validCount = 0,
                errorCount = 1,
                generalError = "Invalid JSON file. Please check the file format."
            )
        }

        if (payload.questions.isEmpty()) {
            return QuestionImportValidationResult(
                isValid = false,
                totalCount = 0,
                validCount = 0,
                errorCount = 1,
                generalError = "No questions found in the JSON file. The 'questions' array is empty or missing."
            )
        }

        val errorsList = mutableListOf<QuestionValidationError>()
        val importableItems = mutableListOf<QuestionImportItem>()

        // Questions are numbered from 1 in reports, and every check runs, so one question can
        // collect several messages.
        payload.questions.forEachIndexed { index, item ->
            val questionNum = index + 1
            val questionErrors = mutableListOf<String>()

            // Validate question statement
            if (item.question.trim().isBlank()) {
                questionErrors.add("Question statement is missing or empty.")
            }

            // Validate options
            if (item.options.size != 4) {
                questionErrors.add("Exactly 4 options are required (found ${item.options.size}).")
            } else {
                // Labels are only needed when there are exactly four options, so the else branch
                // covers index 3 alone.
                item.options.forEachIndexed { optIndex, optionText ->
                    val label = when (optIndex) {
                        0 -> "Option A"
                        1 -> "Option B"
                        2 -> "Option C"
                        else -> "Option D"
                    }
                    if (optionText.trim().isBlank()) {
                        questionErrors.add("$label is empty.")
                    }
                }
            }

            // Validate correctOption index
            if (item.correctOption < 0 || item.correctOption >= 4) {
                // Values outside 0 to 3, such as -1 or 4, are reported with the value found.
                questionErrors.add("correctOption must be an integer between 0 and 3 (0=A, 1=B, 2=C, 3=D). Found: ${item.correctOption}.")
            }

            // A question with any message goes to the error list as a whole. Only error-free
            // questions are trimmed and kept.
            if (questionErrors.isNotEmpty()) {
                errorsList.add(
                    QuestionValidationError(
                        questionNumber = questionNum,
                        errors = questionErrors
                    )
                )
            } else {
                // Trim text fields before adding to importable list
                importableItems.add(
                    item.copy(
                        question = item.question.trim(),
                        options = item.options.map { it.trim() }
                    )
                )
            }
        }

        // Import is all-or-nothing: one bad question empties validQuestions and clears isValid,
        // while validCount still reports how many passed. For 5 questions with 1 bad, the result
        // is totalCount 5, validCount 4, errorCount 1 and nothing to import.
        val isSuccess = errorsList.isEmpty() && importableItems.isNotEmpty()
        return QuestionImportValidationResult(
            isValid = isSuccess,
            totalCount = payload.questions.size,
            validCount = importableItems.size,
            errorCount = errorsList.size,
            generalError = null,
            questionErrors = errorsList,
            validQuestions = if (isSuccess) importableItems else emptyList()
        )
    }

    /**
     * Prompt for converting MCQ questions into importable JSON with ChatGPT.
     */
    val CHATGPT_CONVERSION_PROMPT = """
Convert the MCQ questions I provide into a valid JSON file that can be imported into Future Academy.

Keep every question exactly as provided. Do not change the meaning of the questions or answers.

Each question must contain:
- question
- exactly 4 options
- correctOption

Use this exact JSON structure:

{
  "questions": [
    {
      "question": "Question text",
      "options": [
        "Option A",
        "Option B",
        "Option C",
        "Option D"
      ],
      "correctOption": 0
    }
  ]
}

correctOption must be:
0 = Option A
1 = Option B
2 = Option C
3 = Option D

Return ONLY valid JSON. Do not include Markdown, code fences, explanations, comments, or any text outside the JSON.

If any question is missing an option or its correct answer is unclear, stop and tell me which question needs correction instead of guessing.
    """.trimIndent()

    /**
     * A two-question example that meets every rule parseAndValidate checks. As with the prompt,
     * trimIndent drops only the first and last blank lines, since the body starts at column zero.
     */
    val SAMPLE_JSON_TEMPLATE = """
{
  "questions": [
    {
      "question": "What is the capital of Bihar?",
      "options": [
        "Patna",
        "Ranchi",
        "Lucknow",
        "Gaya"
      ],
      "correctOption": 0
    },
    {
      "question": "Which planet is known as the Red Planet?",
      "options": [
        "Venus",
        "Mars",
        "Jupiter",
        "Saturn"
      ],
      "correctOption": 1
    }
  ]
}
    """.trimIndent()
}
