/*
 * Turns a per-student key function into an index lookup, returning key(items[p1]) for the given
 * position.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.StudentWithUser

class MarkAttendanceKey(
    private val key: Function1<StudentWithUser, Any>,
    private val items: List<StudentWithUser>
) : Function1<Int, Any> {
    override fun invoke(p1: Int): Any = key(items[p1])
}
