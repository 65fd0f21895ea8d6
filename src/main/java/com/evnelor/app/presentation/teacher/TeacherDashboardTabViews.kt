package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.automirrored.filled.Article
import androidx.compose.material.icons.filled.Campaign
import androidx.compose.material.icons.filled.Class
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.EventAvailable
import androidx.compose.material.icons.filled.Groups
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.PersonAdd
import androidx.compose.material.icons.filled.PrivacyTip
import androidx.compose.material.icons.filled.Quiz
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material.icons.filled.School
import androidx.compose.material.icons.filled.SupportAgent
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.avatar.FAAvatar
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.card.FAOutlinedCard

/** Home tab: welcome, the two counts, Add Student and the quick links. */
@Composable
fun TeacherHomeView(
    state: TeacherDashboardUiState,
    onNavigateToAllStudents: () -> Unit,
    onNavigateToBatches: () -> Unit,
    onNavigateToAddStudent: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToFees: () -> Unit,
    onNavigateToClasses: () -> Unit,
    onNavigateToTests: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToNotifications: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        Spacer(modifier = Modifier.height(FASpacing.xs))
        FACard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f))
        ) {
            Row(modifier = Modifier.padding(FASpacing.md), verticalAlignment = Alignment.CenterVertically) {
                Icon(Icons.Default.School, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                Spacer(modifier = Modifier.width(FASpacing.sm))
                Text(
                    text = "Welcome back, ${state.teacherName.ifBlank { "Teacher" }}",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }
        }
        state.errorMessage?.let {
            Text(text = it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            TeacherStatCard("Active Students", state.studentCount, Icons.Default.Groups, onNavigateToAllStudents)
            TeacherStatCard("Active Batches", state.batchCount, Icons.Default.Class, onNavigateToBatches)
        }
        FAButton(
            onClick = onNavigateToAddStudent,
            modifier = Modifier.fillMaxWidth(),
            leadingIcon = { Icon(Icons.Default.PersonAdd, contentDescription = null) }
        ) { Text("Add Student", fontWeight = FontWeight.Bold) }
        Text("Quick Actions", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            TeacherQuickAction("Attendance", Icons.Default.EventAvailable, onNavigateToAttendance)
            TeacherQuickAction("Fees", Icons.Default.Payments, onNavigateToFees)
        }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            TeacherQuickAction("Tests", Icons.Default.Quiz, onNavigateToTests)
            TeacherQuickAction("Materials", Icons.AutoMirrored.Filled.MenuBook, onNavigateToMaterials)
        }
        Text("Academy", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        FACard(modifier = Modifier.fillMaxWidth()) {
            TeacherMenuRow("Class Schedule", Icons.Default.Schedule, onNavigateToClasses)
            HorizontalDivider()
            TeacherMenuRow("Notices", Icons.Default.Campaign, onNavigateToNotifications)
        }
        Spacer(modifier = Modifier.height(FASpacing.lg))
    }
}

/** Students tab: the student directory with its own view model. */
@Composable
fun TeacherStudentsTabView(
    onNavigateToAddStudent: () -> Unit,
    onNavigateToStudentDetail: (String) -> Unit
) {
    val viewModel: StudentListViewModel = hiltViewModel()
    val uiState by viewModel.uiState.collectAsState()
    StudentDirectoryContent(
        uiState = uiState,
        onSearchQueryChanged = viewModel::onSearchQueryChanged,
        onBatchFilterSelected = viewModel::onBatchFilterSelected,
        onStatusFilterSelected = viewModel::onStatusFilterSelected,
        onNavigateToAddStudent = onNavigateToAddStudent,
        onNavigateToStudentDetail = onNavigateToStudentDetail,
        onRetry = viewModel::onRetry,
        modifier = Modifier.fillMaxSize(),
        showHeader = true
    )
}

/** Classes tab: the classes hub screen (Schedule Class, Refresh) with its own view model; back returns to Home. */
@Composable
fun TeacherClassesTabView(
    onNavigateBack: () -> Unit,
    onNavigateToCreateClass: (String) -> Unit,
    onNavigateToClassDetail: (String) -> Unit
) {
    ClassesHubScreen(onNavigateBack, onNavigateToCreateClass, onNavigateToClassDetail)
}

/** More tab: profile header and a menu of every teacher area; the inquiries row shows the new count. */
@Composable
fun TeacherMoreTabView(
    teacherName: String,
    newInquiriesCount: Int,
    onNavigateToBatches: () -> Unit,
    onNavigateToAttendance: () -> Unit,
    onNavigateToFees: () -> Unit,
    onNavigateToMaterials: () -> Unit,
    onNavigateToTests: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    onNavigateToAdmissionInquiries: () -> Unit,
    onNavigateToTrash: () -> Unit,
    onNavigateToChangePassword: () -> Unit,
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToAboutDeveloper: () -> Unit,
    onSignOut: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        Spacer(modifier = Modifier.height(FASpacing.xs))
        FACard(modifier = Modifier.fillMaxWidth()) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                FAAvatar(name = teacherName.ifBlank { "Teacher" }, size = 48.dp)
                Spacer(modifier = Modifier.width(FASpacing.md))
                Column {
                    Text(teacherName.ifBlank { "Teacher" }, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text("Teacher", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
            }
        }
        FACard(modifier = Modifier.fillMaxWidth()) {
            TeacherMenuRow("Manage Batches", Icons.Default.Class, onNavigateToBatches)
            TeacherMenuRow("Attendance", Icons.Default.EventAvailable, onNavigateToAttendance)
            TeacherMenuRow("Fees & Payments", Icons.Default.Payments, onNavigateToFees)
            TeacherMenuRow("Study Materials", Icons.AutoMirrored.Filled.MenuBook, onNavigateToMaterials)
            TeacherMenuRow("Tests", Icons.Default.Quiz, onNavigateToTests)
            TeacherMenuRow("Notices", Icons.Default.Campaign, onNavigateToNotifications)
            TeacherMenuRow("Admission Inquiries", Icons.Default.SupportAgent, onNavigateToAdmissionInquiries) {
                if (newInquiriesCount > 0) FABadge(text = "$newInquiriesCount new", type = FABadgeType.ERROR)
            }
            TeacherMenuRow("Trash", Icons.Default.Delete, onNavigateToTrash)
        }
        FACard(modifier = Modifier.fillMaxWidth()) {
            TeacherMenuRow("Change Password", Icons.Default.Lock, onNavigateToChangePassword)
            TeacherMenuRow("Privacy Policy", Icons.Default.PrivacyTip, onNavigateToPrivacyPolicy)
            TeacherMenuRow("Terms & Conditions", Icons.AutoMirrored.Filled.Article, onNavigateToTerms)
            TeacherMenuRow("About Developer", Icons.Default.Info, onNavigateToAboutDeveloper)
            TeacherMenuRow("Sign Out", Icons.AutoMirrored.Filled.Logout, onSignOut)
        }
        Spacer(modifier = Modifier.height(FASpacing.lg))
    }
}

@Composable
private fun RowScope.TeacherStatCard(label: String, count: Int, icon: ImageVector, onClick: () -> Unit) {
    FACard(modifier = Modifier.weight(1f), onClick = onClick) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(label, style = MaterialTheme.typography.labelLarge, color = MaterialTheme.colorScheme.onSurfaceVariant)
            Spacer(modifier = Modifier.weight(1f))
            Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        }
        Text("$count", style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
        Text("View all", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
    }
}

@Composable
private fun RowScope.TeacherQuickAction(label: String, icon: ImageVector, onClick: () -> Unit) {
    FAOutlinedCard(modifier = Modifier.weight(1f), onClick = onClick) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary, modifier = Modifier.size(28.dp))
        Spacer(modifier = Modifier.height(FASpacing.xs))
        Text(label, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun TeacherMenuRow(label: String, icon: ImageVector, onClick: () -> Unit, trailing: @Composable () -> Unit = {}) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = FASpacing.sm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
        Spacer(modifier = Modifier.width(FASpacing.md))
        Text(label, style = MaterialTheme.typography.bodyLarge, modifier = Modifier.weight(1f))
        trailing()
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = MaterialTheme.colorScheme.onSurfaceVariant)
    }
}
