/*
 * Renders a fixed example of the JSON that question import expects, in small monospace text. The
 * top-level object holds a "questions" array, and each entry has a "question" string, an "options"
 * array and a "correctOption" number.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/** The sample JSON format text */
internal object SampleJsonText {
  @Composable
  operator fun
      invoke(scope: LazyItemScope) {
    // trimIndent strips the indentation the literal shares, so the sample starts at the left edge
    // while its nesting survives. correctOption is a zero-based index into options: 0 picks
    // "Patna" in the first entry and 1 picks "Mars" in the second. The monospace font, 10sp size
    // and 14sp line height keep the nested indentation lined up in the narrow card.
    Text(
            """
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
                    """.trimIndent(),
            color = Color(0xFF38BDF8),
            style =
                MaterialTheme.typography.bodySmall.copy(
                    fontFamily = FontFamily.Monospace,
                    fontSize = 10.sp,
                    lineHeight = 14.sp
                )
        )
  }
}
