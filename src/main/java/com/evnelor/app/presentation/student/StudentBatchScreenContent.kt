package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.core.theme.FAColor
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.Batch

import java.text.SimpleDateFormat

// Pull-to-refresh body of the student batch screen.
@Composable
internal fun BoxScope.StudentBatchList(
    displayBatchTitle: String,
    batch: Batch,
    uiState: StudentDashboardUiState,
    onNavigateToClasses: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    dateFormat: SimpleDateFormat,
    onNavigateToMaterials: () -> Unit,
    onNavigateToFeePayment: () -> Unit,
) {
    // The spacing goes between items only; the content padding adds the top and bottom gaps.
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.md),
        contentPadding = PaddingValues(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        buildBatchContent(
            uiState = uiState,
            batch = batch,
            displayBatchTitle = displayBatchTitle,
            onNavigateToClasses = onNavigateToClasses,
            onNavigateToNotifications = onNavigateToNotifications,
            dateFormat = dateFormat,
            onNavigateToMaterials = onNavigateToMaterials,
            onNavigateToFeePayment = onNavigateToFeePayment,
        )
    }
}

@Composable
private fun BatchHeader(batch: Batch, title: String) {
    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
        Text(title, style = MaterialTheme.typography.headlineMedium, color = FAColor.OnSurface)
        // A blank room falls back to a default text, but the timing is printed as it is, even when
        // blank.
        Text("${batch.timing} | ${batch.room.ifBlank { "Room assigned by faculty" }}", color = FAColor.Gray)
        // Blank faculty name shows a placeholder instead of an empty label.
        Text("Faculty: ${batch.facultyName.ifBlank { "Assigned soon" }}", color = FAColor.Gray)
    }
}

/**
 * Callers may pass their own title and message; the defaults are used here.
 */
@Composable
private fun SectionPlaceholder(
    title: String = "Today",
    message: String = "A quiet dashboard first. More details are one tap away.",
) {
    InfoCard(title = title, message = message)
}

/**
 * This is not a composable; it only registers items, and their order here is the order on screen.
 */
private fun LazyListScope.buildBatchContent(
    uiState: StudentDashboardUiState,
    batch: Batch,
    displayBatchTitle: String,
    onNavigateToClasses: () -> Unit,
    onNavigateToNotifications: () -> Unit,
    dateFormat: SimpleDateFormat,
    onNavigateToMaterials: () -> Unit,
    onNavigateToFeePayment: () -> Unit,
) {
    item {
        BatchHeader(batch = batch, title = displayBatchTitle)
    }
    item {
        SectionPlaceholder()
    }
    // Today's classes win; the batch timing row shows only when there are none and timing isn't
    // blank, else a placeholder, so exactly one of these appears. Class ids serve as item keys and
    // must be unique in the list, since LazyColumn rejects duplicate keys.
    if (uiState.todayClasses.isNotEmpty()) {
        items(
            uiState.todayClasses,
            key = { it.id },
        ) { classItem ->
            TodayClassSessionCard(classItem = classItem)
        }
    } else if (batch.timing.isNotBlank()) {
        item {
            BatchTimingRow(batch = batch)
        }
    } else {
        item {
            NoClassesPlaceholder()
        }
    }
    item {
        ClassesAction(onNavigateToClasses = onNavigateToClasses)
    }
    item {
        NotificationsAction(
            uiState = uiState,
            onNavigateToNotifications = onNavigateToNotifications,
            dateFormat = dateFormat,
        )
    }
    item {
        MaterialsAction(uiState = uiState, onNavigateToMaterials = onNavigateToMaterials)
    }
    item {
        FeePaymentAction(uiState = uiState, onNavigateToFeePayment = onNavigateToFeePayment)
    }
}
