package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.NotificationItem
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.model.StudyMaterial
import com.evnelor.app.domain.model.Test

data class StudentDashboardUiState(
    val isLoading: Boolean = true,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null,
    val studentWithUser: StudentWithUser? = null,
    val enrolledBatch: Batch? = null,
    val todayClasses: List<ClassSession> = emptyList(),
    val recentMaterials: List<StudyMaterial> = emptyList(),
    val upcomingTests: List<Test> = emptyList(),
    val hasAvailableTests: Boolean = false,
    val recentNotifications: List<NotificationItem> = emptyList(),
    val readNotificationIds: Set<String> = emptySet(),
    val attendancePercentage: Double = 0.0,
    val totalPresentDays: Int = 0,
    val totalMarkedSessions: Int = 0,
    val hasRequestedSystemNotificationPermission: Boolean = false,
    val hasDismissedNotificationReminder: Boolean = false,
    val attendanceBars: List<MonthlyBar> = emptyList(),
    val feeRecord: FeeRecord? = null
) {
    val unreadNotificationCount: Int
        get() = recentNotifications.count { it.id !in readNotificationIds }
}
