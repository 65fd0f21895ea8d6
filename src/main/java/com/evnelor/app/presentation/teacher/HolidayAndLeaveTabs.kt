/*
 * Draws the Holidays and Student Leaves tabs as a composable lambda. A tab shows as selected when
 * it equals the selectedTab held in the UI state, and a click on it goes to the view model's
 * selectTab.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

internal class HolidayAndLeaveTabs(private val viewModel: HolidayAndLeaveViewModel, private val uiState: State<HolidayAndLeaveUiState>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading uiState.value here means a change to selectedTab redraws both tabs.
        Tab(
                    selected = uiState.value.selectedTab == HolidayLeaveTab.HOLIDAYS,
                    onClick = { viewModel.selectTab(HolidayLeaveTab.HOLIDAYS) },
                    text = { Text("Holidays") },
                )
        Tab(
                    selected = uiState.value.selectedTab == HolidayLeaveTab.STUDENT_LEAVES,
                    onClick = { viewModel.selectTab(HolidayLeaveTab.STUDENT_LEAVES) },
                    text = { Text("Student Leaves") },
                )
    }
}
