/*
 * Lists the four tabs of the teacher screen, in display order.
 */
package com.evnelor.app.presentation.teacher

enum class TeacherTab { HOME, STUDENTS, CLASSES, MORE }
