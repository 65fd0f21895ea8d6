/*
 * Serves as the item content lambda of a lazy list. It draws a HolidayCard for the holiday at the
 * given index, with batch ids mapped to sets of strings.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evnelor.app.domain.model.Holiday

class HolidayItemContentAlt(private val items: List<Holiday>, private val batchMap: Map<String, Set<String>>, private val onEditHoliday: (Holiday) -> Unit) : @Composable (LazyItemScope.(Int) -> Unit) {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val it = items[index]
        // The edit callback captures this row's holiday, so a click reports that holiday and no
        // other.
        HolidayCard(
                        holiday = it,
                        batchMap = batchMap,
                        onEdit = { onEditHoliday(it) },
                    )
        }
}
