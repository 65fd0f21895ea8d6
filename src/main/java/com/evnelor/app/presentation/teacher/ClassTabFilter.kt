/*
 * Tabs that pick which class sessions a list shows.
 */
package com.evnelor.app.presentation.teacher

enum class ClassTabFilter {
    UPCOMING, TODAY, ALL
}
