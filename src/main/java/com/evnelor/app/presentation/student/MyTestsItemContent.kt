/*
 * Renders one card of a student's test list: it places the current time against the test's
 * start/end window, checks whether the student's own attempt is submitted or evaluated, and passes
 * those flags with the navigation callbacks to TestCardContent inside a full-width FACard.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.domain.model.AttemptStatus
import com.evnelor.app.domain.model.Test
import com.evnelor.app.domain.model.TestAttempt
import com.evnelor.app.presentation.components.card.FACard

import java.text.SimpleDateFormat

internal class MyTestsItemContent(
    private val items: List<StudentTestItem>,
    private val sdf: SimpleDateFormat,
    private val onNavigateToResult: (String) -> Unit,
    private val onNavigateToLiveTest: (String) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        val item = items[i]
        val test: Test = item.test
        val myAttempt: TestAttempt? = item.myAttempt
        // Reading the clock once keeps the three window flags consistent; with both ends
        // inclusive, at exactly startWindow the test counts as open, not notStarted.
        val now      = System.currentTimeMillis()
        // The test can be taken only inside its start/end window
        val isOpen   = now in test.startWindow..test.endWindow
        val notStarted = now < test.startWindow
        val isExpired  = now > test.endWindow
        // A null attempt yields false, so a test with no attempt is never finished.
        val isFinished = myAttempt?.status == AttemptStatus.SUBMITTED ||
                         myAttempt?.status == AttemptStatus.EVALUATED

        FACard(
            modifier = Modifier.fillMaxWidth(),
        ) {
            TestCardContent(test, sdf, isFinished, isExpired, onNavigateToResult, isOpen, onNavigateToLiveTest, notStarted)
        }
    }
}

/** One test card of the My Tests list. */
@Composable
internal fun LazyItemScope.MyTestItem(
    enrichedTest: StudentTestItem,
    isLiveStatus: Boolean,
    sdf: SimpleDateFormat,
    onNavigateToResult: (String) -> Unit,
    onNavigateToLiveTest: (String) -> Unit,
) {
    // Wraps the single item in a one-element list so index 0 is always valid for items[i].
    MyTestsItemContent(listOf(enrichedTest), sdf, onNavigateToResult, onNavigateToLiveTest)(this, 0)
}
