/*
 * Draws one test question as a column. A header row puts the question number on the left and a
 * marks badge on the right, followed by a small spacer and then the question text. The class
 * implements a ColumnScope extension lambda, so the parent column supplies its scope when it
 * invokes this card. isHindiQ and qFontFamily come from the caller and change only how the
 * question text is styled.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.TestQuestion
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType

/** The question meta (number + marks + negative marks) and the question text itself. */
internal class LiveTestQuestionCard(
    private val question: TestQuestion,
    private val isHindiQ: Boolean,
    private val qFontFamily: FontFamily,
) : @Composable ColumnScope.() -> Unit {
    /**
     * The ColumnScope receiver arrives as an ordinary parameter, and run turns it back into the
     * receiver for the body.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        columnScope.run {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "Question ${question.questionNumber}",
                        style = MaterialTheme.typography.labelLarge,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        fontWeight = FontWeight.Bold,
                    )
                    // For marks 2 and negativeMarks 1, the badge reads "+2 Marks • -1 Neg". For
                    // marks 1 and negativeMarks 0, it reads "+1 Mark". Any marks value of 1 or
                    // less uses the singular, and the negative part appears only when
                    // negativeMarks is above zero.
                    FABadge(
                        text = "+${question.marks} ${if (question.marks > 1) "Marks" else "Mark"}" +
                            if (question.negativeMarks > 0) " • -${question.negativeMarks} Neg" else "",
                        type = FABadgeType.INFO,
                    )
                }
                Spacer(modifier = Modifier.height(FASpacing.sm))
                // Hindi questions get a 26sp line height instead of 24sp. The font family is
                // applied exactly as passed in, with no fallback here.
                Text(
                    text = question.questionText,
                    style = MaterialTheme.typography.titleMedium.copy(
                        lineHeight = if (isHindiQ) 26.sp else 24.sp,
                    ),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = qFontFamily,
                )
            }
        }
    }
}
