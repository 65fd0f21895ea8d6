/*
 * Orders student entries ascending by admission number, taken from each entry's nested student.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.StudentWithUser
import kotlin.comparisons.compareValues

class AttendanceBatchStudentAdmissionNoComparator : Comparator<StudentWithUser> {
    override fun compare(o1: StudentWithUser?, o2: StudentWithUser?): Int {
        // Null entries throw; a null admission number sorts first.
        return compareValues(o1!!.student.admissionNo, o2!!.student.admissionNo)
    }

}
