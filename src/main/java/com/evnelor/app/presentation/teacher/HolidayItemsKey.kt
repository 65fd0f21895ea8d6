/*
 * Turns a per-holiday key function into a key lookup by index over items.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Holiday

class HolidayItemsKey(private val key: (Holiday) -> Any, private val items: List<Holiday>) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
