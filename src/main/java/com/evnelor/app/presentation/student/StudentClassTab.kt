/*
 * Enumerates exactly two student class tab values: UPCOMING and HISTORY.
 */
package com.evnelor.app.presentation.student

enum class StudentClassTab { UPCOMING, HISTORY }
