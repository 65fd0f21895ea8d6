/*
 * Turns a per-student content-type function into an index lookup by calling contentType on the
 * student at items[p1].
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.StudentWithUser

class MarkAttendanceContentType(
    private val contentType: Function1<StudentWithUser, Any?>,
    private val items: List<StudentWithUser>
) : Function1<Int, Any?> {
    override fun invoke(p1: Int): Any? = contentType(items[p1])
}
