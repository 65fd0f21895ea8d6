package com.evnelor.app.presentation.student

/** Default lambda for the item list: returns null for every item. */
object StudentAttendanceRecordItemsDefault1 : kotlin.jvm.functions.Function1<Any?, Any?> {
    /**
     * The argument is never read, so any item, including null, maps to null.
     */
    override fun invoke(p: Any?): Any? {
        return null
    }
}
