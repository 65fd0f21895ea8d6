/*
 * Adapts a per-holiday content type function to the index-based form that lazy lists call.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Holiday

class HolidayItemsContentTypeAlt(private val contentType: (Holiday) -> Any?, private val items: List<Holiday>) : (Int) -> Any? {
    override fun invoke(i: Int): Any? {
        return contentType(items[i])
    }
}
