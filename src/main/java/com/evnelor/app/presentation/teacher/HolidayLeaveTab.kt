package com.evnelor.app.presentation.teacher

/** Active tab on the Holidays & Leaves screen. */
enum class HolidayLeaveTab { HOLIDAYS, STUDENT_LEAVES }
