/*
 * Returns null for every argument and ignores p1.
 */
package com.evnelor.app.presentation.teacher

class MarkAttendanceNoKey : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null
}
