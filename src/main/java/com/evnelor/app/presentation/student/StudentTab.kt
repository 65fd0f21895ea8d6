/*
 * Enumerates the four student tabs: home, batch, test and more.
 */
package com.evnelor.app.presentation.student

enum class StudentTab {
    HOME,
    BATCH,
    TEST,
    MORE
}
