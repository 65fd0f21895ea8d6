package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.AdmissionInquiry
import com.evnelor.app.domain.model.AdmissionInquiryStatus
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.state.FAErrorState
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/** One inquiry: who, interest and message, timeline, and the status choice. */
@Composable
fun AdmissionInquiryDetailScreen(
    inquiryId: String,
    onBack: () -> Unit,
    viewModel: AdmissionInquiryDetailViewModel = hiltViewModel()
) {
    LaunchedEffect(inquiryId) { viewModel.setInquiryId(inquiryId) }
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current
    val snackbarHostState = remember { SnackbarHostState() }
    val dateFormat = remember {
        SimpleDateFormat("dd MMM yyyy • hh:mm a", Locale.US).apply { timeZone = TimeZone.getTimeZone("Asia/Kolkata") }
    }
    val userMessage = uiState.value.userMessage
    LaunchedEffect(userMessage) {
        if (userMessage != null) {
            snackbarHostState.showSnackbar(userMessage)
            viewModel.clearUserMessage()
        }
    }
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Inquiry Details",
                onNavigateBack = onBack,
                actions = {
                    IconButton(onClick = viewModel::refresh) { Icon(Icons.Default.Refresh, contentDescription = "Refresh") }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { paddingValues ->
        val inquiry = uiState.value.inquiry
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = FASpacing.screenHorizontal)) {
            when {
                uiState.value.isLoading && inquiry == null -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                inquiry == null -> FAErrorState(
                    message = uiState.value.errorMessage ?: "Admission inquiry not found.",
                    onRetry = viewModel::refresh,
                    modifier = Modifier.align(Alignment.Center)
                )
                else -> Column(
                    modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.md)
                ) {
                    Spacer(Modifier.height(FASpacing.xs))
                    uiState.value.errorMessage?.let {
                        Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                    }
                    FACard(modifier = Modifier.fillMaxWidth()) { AdmissionInquiryDetailContent(inquiry, context) }
                    FACard(modifier = Modifier.fillMaxWidth()) { AdmissionInquiryCardContent(inquiry) }
                    FACard(modifier = Modifier.fillMaxWidth()) { AdmissionInquirySubmittedContent(inquiry, dateFormat) }
                    FACard(modifier = Modifier.fillMaxWidth()) {
                        with(AdmissionInquiryStatusColumnContent(uiState, inquiry, viewModel)) { invoke() }
                    }
                    Spacer(Modifier.height(FASpacing.lg))
                }
            }
        }
    }
}

/** A small label over its value. */
@Composable
internal fun DetailInfoRow(label: String, value: String) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Text(label, style = MaterialTheme.typography.labelMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        Text(value, style = MaterialTheme.typography.bodyLarge, fontWeight = FontWeight.Medium)
    }
}

@Composable
internal fun RowScope.AdmissionInquiryButtonLabel(inquiry: AdmissionInquiry) {
    Icon(Icons.Default.Call, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(FASpacing.xs))
    Text("Call ${inquiry.mobileNumber}", fontWeight = FontWeight.Bold)
}

/** One selectable status (status is the value the label stands for): radio, label and what it means. */
@Composable
internal fun StatusSelectionOption(
    status: AdmissionInquiryStatus,
    statusLabel: String,
    statusDescription: String,
    isSelected: Boolean,
    isEnabled: Boolean,
    onSelect: () -> Unit
) {
    OutlinedCard(
        onClick = onSelect,
        enabled = isEnabled,
        modifier = Modifier.fillMaxWidth(),
        border = BorderStroke(
            if (isSelected) 2.dp else 1.dp,
            if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outlineVariant
        )
    ) {
        Row(modifier = Modifier.padding(FASpacing.sm), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = isSelected, onClick = onSelect, enabled = isEnabled)
            Column(modifier = Modifier.weight(1f)) {
                Text(statusLabel, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                Text(statusDescription, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
        }
    }
}
