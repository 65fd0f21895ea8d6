/*
 * Gives each lazy-list index the key that key computes for the holiday at that index.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Holiday

class HolidayItemsKeyAlt(private val key: (Holiday) -> Any, private val items: List<Holiday>) : (Int) -> Any {
    override fun invoke(i: Int): Any {
        return key(items[i])
    }
}
