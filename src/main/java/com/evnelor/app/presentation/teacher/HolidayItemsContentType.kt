/*
 * Maps a lazy-list index to a content type by applying contentType to the holiday at that index.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Holiday

class HolidayItemsContentType(private val contentType: (Holiday) -> Any?, private val items: List<Holiday>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
