package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Holiday

// Default content type of items(): no content type for any holiday.
object HolidayItemsDefaultContentType : (Holiday) -> Any? {
    /**
     * Null for every holiday, so all items share one content type.
     */
    override fun invoke(item: Holiday) = null
}
