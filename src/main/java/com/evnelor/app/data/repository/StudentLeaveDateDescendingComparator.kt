/*
 * Orders leave entries by date, latest first.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.StudentLeave
import kotlin.comparisons.compareValues

class StudentLeaveDateDescendingComparator : Comparator<StudentLeave> {
    override fun compare(o1: StudentLeave?, o2: StudentLeave?): Int {
        // Null entries throw; null dates sort last.
        return compareValues(o2!!.date, o1!!.date)
    }

}
