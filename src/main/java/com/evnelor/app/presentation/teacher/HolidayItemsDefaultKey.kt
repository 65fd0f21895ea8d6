package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Holiday

// Default per-item lambda of items(): yields no value for any holiday.
object HolidayItemsDefaultKey : (Holiday) -> Any? {
    /**
     * Same null for every holiday, so no item is told apart.
     */
    override fun invoke(item: Holiday) = null
}
