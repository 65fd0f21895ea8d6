/*
 * Composes one lazy-list entry. It reads the attendance record at the given index and shows it in
 * a full-width outlined card whose body comes from StudentAttendanceRecordCardContent. The
 * incoming change mask p4 is completed from the composer's checks on the scope and the index. The
 * whole body is skipped when neither has changed.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier

import com.evnelor.app.presentation.components.card.FAOutlinedCard

class StudentAttendanceRecordItemsDefault4(private val items: kotlin.collections.List<StudentAttendanceRecordDisplay>) : kotlin.jvm.functions.Function4<androidx.compose.foundation.lazy.LazyItemScope, Int, androidx.compose.runtime.Composer, Int, Unit> {
    override fun invoke(p1: androidx.compose.foundation.lazy.LazyItemScope, p2: Int, p3: androidx.compose.runtime.Composer, p4: Int) {
        sourceInformation(p3, "C152@7074L22:LazyDsl.kt#428nma")
        // Both scope bits are clear in p4, so the composer decides: 0b0100 means changed and
        // 0b0010 means unchanged.
        val `$changed` = if ((p4 and 0b0110) == 0) p4 or (if (p3.changed(p1)) 0b0100 else 0b0010) else p4
        // The index gets the same treatment in the higher bits: 0b00100000 means changed and
        // 0b00010000 means unchanged.
        val `$changed1` = if ((p4 and 0b00110000) == 0) `$changed` or (if (p3.changed(p2)) 0b00100000 else 0b00010000) else `$changed`
        // Skip only when neither the scope nor the index changed and the composer allows skipping
        if ((`$changed1` and 0b10010011) != 0b10010010 || !p3.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(-632812321, `$changed1`, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:152)")
            }
            // The index p2 must lie within items.
            val item = items[p2]
            p3.startReplaceGroup(1511079921)
            sourceInformation(p3, "C*225@10622L2853,223@10517L2958:MyAttendanceScreen.kt#rv6u2")
            FAOutlinedCard(
                modifier = Modifier.fillMaxWidth(),
                content = rememberComposableLambda(336981283, true, StudentAttendanceRecordCardContent(item), p3) as @Composable ColumnScope.() -> Unit
            )
            p3.endReplaceGroup()
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Nothing relevant changed, so the earlier composition is kept by jumping to the
            // group's end.
            p3.skipToGroupEnd()
        }
    }
}
