/*
 * Returns the key function's result for the list item at the given index; out-of-range indexes
 * throw.
 */
package com.evnelor.app.presentation.student

class StudentAttendanceRecordItemsDefault2(private val key: kotlin.jvm.functions.Function1<Any?, Any?>, private val items: kotlin.collections.List<Any?>) : kotlin.jvm.functions.Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? {
        return key(items[p1])
    }
}
