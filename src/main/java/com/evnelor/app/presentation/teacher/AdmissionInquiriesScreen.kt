/*
 * Shows a teacher's list of admission inquiries read from AdmissionInquiriesViewModel, with a
 * scrollable row of status filter chips, a refresh action and one tappable card per inquiry that
 * passes its id to onNavigateToDetail. The view model owns loading and filtering. This code only
 * reads selectedStatusFilter, inquiries, isLoading and errorMessage from uiState, and calls
 * onStatusFilterSelected or refresh. The body picks one view in order: a skeleton while loading
 * with no items, an error view when there is an error and no items, an empty state, and otherwise
 * the list. Inquiries already loaded stay on screen during a reload or after a failed one.
 * InquiryStatusBadge maps each status to a label and badge style and is public, so other screens
 * can call it.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.School
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AdmissionInquiry
import com.evnelor.app.domain.model.AdmissionInquiryStatus
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.bar.FATopBarAction
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState
import com.evnelor.app.presentation.components.state.FASkeletonBox
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Entry point for the screen. A view model is taken from Hilt by default, and a test or preview
 * can pass its own. Navigation goes out only through the two callbacks, so the screen never
 * touches a navigation controller itself.
 */
@Composable
fun AdmissionInquiriesScreen(
    onNavigateBack: () -> Unit,
    onNavigateToDetail: (String) -> Unit,
    viewModel: AdmissionInquiriesViewModel = hiltViewModel()
) {
    // collectAsState recomposes the screen each time the view model emits a new state. Every
    // branch below reads this one snapshot, so the chip selection and the list shown always come
    // from the same state.
    val uiState by viewModel.uiState.collectAsState()

    // Date formatter for submission timestamps, shown in IST
    val dateFormatter = remember {
        // remember keeps a single formatter for the life of this composition rather than building
        // one per item on every recomposition. Locale.US fixes the month abbreviation and the
        // AM/PM marker in English whatever the device language. The pattern yields a two-digit
        // day, a short month name, a four-digit year, then a bullet and 12-hour time.
        SimpleDateFormat("dd MMM yyyy • hh:mm a", Locale.US).apply {
            // Setting the zone explicitly means an epoch-millisecond createdAt renders as
            // Asia/Kolkata wall-clock time whether the device is set to that zone or not.
            timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        }
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Admission Inquiries",
                subtitle = "Prospective Student Leads",
                onNavigateBack = onNavigateBack,
                actions = {
                    FATopBarAction(
                        icon = Icons.Filled.Refresh,
                        contentDescription = "Refresh List",
                        onClick = { viewModel.refresh() }
                    )
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
        ) {
            // === Status filter chips ===
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = FASpacing.md, vertical = FASpacing.xs),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                verticalAlignment = Alignment.Top
            ) {
                // All Filter
                FAChip(
                    selected = uiState.selectedStatusFilter == null,
                    onClick = { viewModel.onStatusFilterSelected(null) },
                    label = "All"
                )

                // NEW Filter
                FAChip(
                    selected = uiState.selectedStatusFilter == AdmissionInquiryStatus.NEW,
                    onClick = { viewModel.onStatusFilterSelected(AdmissionInquiryStatus.NEW) },
                    label = "New"
                )

                // CONTACTED Filter
                FAChip(
                    selected = uiState.selectedStatusFilter == AdmissionInquiryStatus.CONTACTED,
                    onClick = { viewModel.onStatusFilterSelected(AdmissionInquiryStatus.CONTACTED) },
                    label = "Contacted"
                )

                // FOLLOW_UP Filter
                FAChip(
                    selected = uiState.selectedStatusFilter == AdmissionInquiryStatus.FOLLOW_UP,
                    onClick = { viewModel.onStatusFilterSelected(AdmissionInquiryStatus.FOLLOW_UP) },
                    label = "Follow-up"
                )

                // CONVERTED Filter
                FAChip(
                    selected = uiState.selectedStatusFilter == AdmissionInquiryStatus.CONVERTED,
                    onClick = { viewModel.onStatusFilterSelected(AdmissionInquiryStatus.CONVERTED) },
                    label = "Converted"
                )

                // CLOSED Filter
                FAChip(
                    selected = uiState.selectedStatusFilter == AdmissionInquiryStatus.CLOSED,
                    onClick = { viewModel.onStatusFilterSelected(AdmissionInquiryStatus.CLOSED) },
                    label = "Closed"
                )
            }

            // Separates the fixed chip row from the content below, which may scroll or show a
            // full-screen state.
            HorizontalDivider(
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
            )

            // === Screen Content Logic ===
            if (uiState.isLoading && uiState.inquiries.isEmpty()) {
                // The skeleton appears only when nothing is cached. A refresh with inquiries
                // already present keeps showing the list rather than blanking it.
                AdmissionInquiriesSkeleton()
            } else if (uiState.errorMessage != null && uiState.inquiries.isEmpty()) {
                // Like the skeleton, this appears only when the list is empty, so a failed refresh
                // over cached data leaves the old list visible. Retry calls the same refresh as
                // the top bar action.
                FAErrorState(
                    message = uiState.errorMessage
                        ?: "Unable to load admission inquiries. Please check your network and try again.",
                    onRetry = viewModel::refresh,
                    modifier = Modifier.fillMaxSize()
                )
            } else if (uiState.inquiries.isEmpty()) {
                // The text is the same whatever chip is selected, because it does not read
                // selectedStatusFilter.
                FAEmptyState(
                    title = "No admission inquiries yet",
                    description = "New admission inquiries submitted through the public app will appear here.",
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // === Success: List of Inquiries ===
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(horizontal = FASpacing.md, vertical = FASpacing.sm),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
                ) {
                    // Keying by id ties each item's remembered state, such as formattedDate, to
                    // its inquiry when items move or the filter changes. Ids must be unique within
                    // the list, because LazyColumn throws on duplicate keys.
                    items(
                        items = uiState.inquiries,
                        key = { it.id }
                    ) { inquiry ->
                        val formattedDate = remember(inquiry.createdAt) {
                            // Keyed on createdAt, so the string is only rebuilt when that item's
                            // timestamp changes, not on every recomposition or scroll back into
                            // view. Date(Long) treats createdAt as milliseconds since the epoch.
                            dateFormatter.format(Date(inquiry.createdAt))
                        }
                        // The lambda captures only the id, so the detail screen gets an identifier
                        // rather than the inquiry object.
                        InquiryListCard(
                            inquiry = inquiry,
                            formattedDate = formattedDate,
                            onClick = { onNavigateToDetail(inquiry.id) }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one inquiry as a clickable card in five rows: name and status, class and batch, optional
 * parent, mobile number, then submission time with a details hint. The date arrives already
 * formatted, so this composable does no date work.
 */
@Composable
private fun InquiryListCard(
    inquiry: AdmissionInquiry,
    formattedDate: String,
    onClick: () -> Unit
) {
    FACard(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FASpacing.xs)
        ) {
            // Row 1: Name + Status Badge
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the name all width left over after the badge, so a long name
                // shrinks within its space instead of pushing the badge off the card.
                Text(
                    text = inquiry.studentName,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.weight(1f)
                )
                // Same badge used elsewhere, so colours and labels match across screens.
                InquiryStatusBadge(inquiry.status)
            }

            // Row 2: Class and Batch
            val classDetails = buildString {
                // The class is always shown and the batch is added only when it is not blank. For
                // example, class "Class 10" with batch "A" gives "Class 10 • A", and with a blank
                // batch gives "Class 10".
                append(inquiry.className)
                if (inquiry.batchName.isNotBlank()) {
                    append(" • ${inquiry.batchName}")
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xxs)
            ) {
                Icon(
                    imageVector = Icons.Filled.School,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.primary
                )
                Text(
                    text = classDetails,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Medium
                )
            }

            // Row 3: Parent Name
            if (inquiry.parentName.isNotBlank()) {
                // The whole row is skipped when parentName is blank, so the card loses a row
                // rather than showing "Parent: " with nothing after it.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(FASpacing.xxs)
                ) {
                    Icon(
                        imageVector = Icons.Filled.Person,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Text(
                        text = "Parent: ${inquiry.parentName}",
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }

            // Row 4: Mobile Number
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xxs)
            ) {
                Icon(
                    imageVector = Icons.Filled.Call,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
                // The number is shown exactly as stored, with no formatting. An empty value still
                // draws the call icon beside an empty text.
                Text(
                    text = inquiry.mobileNumber,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontWeight = FontWeight.SemiBold
                )
            }

            HorizontalDivider(
                modifier = Modifier.padding(vertical = FASpacing.xxs),
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
            )

            // Row 5: Submitted Timestamp & Action Chevron
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the prefix is added here. The time zone and pattern come from the screen's
                // shared formatter.
                Text(
                    text = "Submitted: $formattedDate",
                    style = MaterialTheme.typography.labelSmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(2.dp)
                ) {
                    // This label and the arrow after it are decorative with no click handler of
                    // their own. Taps anywhere on the card go to FACard's onClick, and the arrow's
                    // null contentDescription keeps screen readers from announcing it.
                    Text(
                        text = "Details",
                        style = MaterialTheme.typography.labelSmall,
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.SemiBold
                    )
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
        }
    }
}

/**
 * Turns a status into a badge label and colour type. Because when is used as an expression over
 * the enum, adding a new AdmissionInquiryStatus fails to compile until a branch is added here.
 */
@Composable
fun InquiryStatusBadge(
    status: AdmissionInquiryStatus,
    modifier: Modifier = Modifier
) {
    // Labels are upper case. FOLLOW_UP is shown as "FOLLOW-UP" with a hyphen, so the badge never
    // shows the raw enum name with an underscore.
    val (label, type) = when (status) {
        // NEW gets the SUCCESS style, so fresh leads stand out against CONTACTED in INFO and
        // FOLLOW_UP in WARNING.
        AdmissionInquiryStatus.NEW -> "NEW" to FABadgeType.SUCCESS
        AdmissionInquiryStatus.CONTACTED -> "CONTACTED" to FABadgeType.INFO
        AdmissionInquiryStatus.FOLLOW_UP -> "FOLLOW-UP" to FABadgeType.WARNING
        AdmissionInquiryStatus.CONVERTED -> "CONVERTED" to FABadgeType.PRIMARY
        AdmissionInquiryStatus.CLOSED -> "CLOSED" to FABadgeType.NEUTRAL
    }

    // The caller's modifier is passed straight to FABadge, so spacing or alignment chosen by the
    // caller applies to the badge itself.
    FABadge(
        text = label,
        type = type,
        modifier = modifier
    )
}

/**
 * Placeholder shown on the first load before any inquiry arrives, laid out with the list's
 * horizontal padding and item spacing.
 */
@Composable
private fun AdmissionInquiriesSkeleton() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        // A fixed count of five cards is drawn no matter how many inquiries will load, just enough
        // to fill a typical screen.
        repeat(5) {
            FAOutlinedCard(
                modifier = Modifier.fillMaxWidth()
            ) {
                SkeletonCardContent()
            }
        }
    }
}

/**
 * Three grey bars of falling width, 160, 120 and 100 dp, echo the name line and the shorter detail
 * lines of a real card.
 */
@Composable
private fun SkeletonCardContent() {
    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
        FASkeletonBox(width = 160.dp, height = 16.dp)
        FASkeletonBox(width = 120.dp, height = 12.dp)
        FASkeletonBox(width = 100.dp, height = 12.dp)
    }
}
