/*
 * Status choices for the student list filter, applied in computeFilteredStudents.
 */
package com.evnelor.app.presentation.teacher

enum class StudentStatusFilter { ALL, ACTIVE, INACTIVE }
