/*
 * Shows a skeleton while loading and otherwise the teacher home view built from the current UI
 * state. Most navigation callbacks pass straight through. The "all students" and "classes" actions
 * instead write a TeacherTab into selectedTab, switching tabs within the dashboard.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.evnelor.app.presentation.components.skeleton.TeacherDashboardScreenSkeleton

@Composable
fun TeacherDashboardContent(
    uiState: androidx.compose.runtime.State<TeacherDashboardUiState>,
    loading: Boolean,
    selectedTab: MutableState<TeacherTab>,
    onNavigateToBatches: () -> Unit,
    onNavigateToAddStudent: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToFees: () -> Unit,
    onNavigateToTests: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToNotifications: () -> Unit,
) {
    when {
        // The loading flag is checked first, so uiState is not read while the skeleton is showing.
        loading -> {
            TeacherDashboardScreenSkeleton()
        }
        else -> {
            // The state value is read only in this branch, so recomposition on state changes
            // matters only once loading is false.
            val state = uiState.value
            // Two of these callbacks set selectedTab to STUDENTS or CLASSES instead of calling a
            // passed-in navigation lambda.
            TeacherHomeView(
                state = state,
                onNavigateToAllStudents = { selectedTab.value = TeacherTab.STUDENTS },
                onNavigateToBatches = onNavigateToBatches,
                onNavigateToAddStudent = onNavigateToAddStudent,
                onNavigateToAttendance = onNavigateToAttendance,
                onNavigateToFees = onNavigateToFees,
                onNavigateToClasses = { selectedTab.value = TeacherTab.CLASSES },
                onNavigateToTests = onNavigateToTests,
                onNavigateToMaterials = onNavigateToMaterials,
                onNavigateToNotifications = onNavigateToNotifications
            )
        }
    }
}
