/*
 * Draws one holiday row of a lazy list from its index. It looks up the holiday in items and shows
 * it in a HolidayCard with the shared batch map.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.Holiday

class HolidayItemContent(private val items: List<Holiday>, private val batchMap: Map<String, Batch>, private val onEditHoliday: (Holiday) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must be within items, or the list lookup throws.
        val it = items[index]
        HolidayCard(
                        holiday = it,
                        batchMap = batchMap,
                        onEdit = { onEditHoliday(it) },
                    )
        }
}
