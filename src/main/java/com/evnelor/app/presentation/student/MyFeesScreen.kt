/*
 * Renders a student's fee screen: a summary card with total, paid and pending amounts and a status
 * badge, then a list of payment receipts. MyFeesScreen collects uiState from the view model and
 * picks one of three bodies: a loading skeleton, an empty state, or a lazy receipt list. Each list
 * row goes to StudentPaymentReceiptCard, which gets a date string already made by one formatter
 * shared across all rows. The top bar's actions slot holds a RefreshAction built from the same
 * view model instance.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ReceiptLong
import androidx.compose.material.icons.rounded.CurrencyRupee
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
import com.evnelor.app.domain.model.FeeStatus
import com.evnelor.app.domain.model.Payment
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.skeleton.StudentFeesScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * @param onNavigateBack Callback to navigate back.
 * @param model ViewModel providing the student's fee record and payments.
 */
@Composable
fun MyFeesScreen(
    onNavigateBack: () -> Unit,
    model: MyFeesViewModel = hiltViewModel()
) {
    // The by delegate reads uiState as a plain value, and each new emission from the view model
    // recomposes the whole screen.
    val uiState by model.uiState.collectAsState()
    // remember keeps one formatter across recompositions instead of building one per receipt row.
    // The locale and zone are fixed, so the text does not follow device settings. For example,
    // epoch millis 0 is midnight UTC, which is 05:30 in Asia/Kolkata, so it renders as "01 Jan
    // 1970, 05:30 AM".
    val dateFormatter = remember {
        SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.US).apply {
            timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        }
    }

    // The content lambda gets the top bar's insets as paddingValues. Both the skeleton and the
    // main column apply them, so neither draws under the bar.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "My Fees",
                subtitle = "Fee Status & Ledger",
                onNavigateBack = onNavigateBack,
                actions = {
                    with(RefreshAction(model)) { Content() }
                }
            )
        }
    ) { paddingValues ->
        if (uiState.isLoading && uiState.feeRecord == null) {
            // The skeleton appears only while loading and before any fee record exists. On a later
            // reload the record is still present, so the previous data stays on screen instead of
            // being swapped for the skeleton.
            StudentFeesScreenSkeleton(modifier = Modifier.fillMaxSize().padding(paddingValues))
            // Leaves the content lambda early, so the fee card and history below are not composed
            // in the same pass as the skeleton.
            return@Scaffold
        }

        // Scaffold insets are applied first and horizontal spacing second, so the side margin is
        // added inside the area cleared of the top bar.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = FASpacing.md)
        ) {
            // Vertical gap between the top bar and the summary card.
            Spacer(Modifier.height(FASpacing.sm))

            // 1. Fee summary card
            val feeRecord = uiState.feeRecord
            // feeRecord can be null here, for instance after loading ends with no record. Each
            // metric below then falls back to an em dash instead of an amount.
            FACard(modifier = Modifier.fillMaxWidth()) {
                Column(modifier = Modifier.fillMaxWidth().padding(FASpacing.md)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Rounded.CurrencyRupee,
                            contentDescription = null,
                            modifier = Modifier.size(24.dp),
                            tint = MaterialTheme.colorScheme.primary
                        )
                        Spacer(Modifier.width(FASpacing.xs))
                        Text(
                            "Current Fee Record",
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                    Spacer(Modifier.height(FASpacing.md))

                    // Top Metrics Columns Row
                    Row(modifier = Modifier.fillMaxWidth()) {
                        // Total Fee
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                "Total Fee",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                            // The amount is inserted with string templating only, so no grouping
                            // or decimal formatting is added here; a total of 5000 shows as
                            // "₹5000".
                            Text(
                                text = feeRecord?.let { "₹${it.totalAmount}" } ?: "—",
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                        // Amount Paid
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                "Amount Paid",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                            // Same null fallback as the total, with the primary color to set the
                            // paid amount apart.
                            Text(
                                text = feeRecord?.let { "₹${it.amountPaid}" } ?: "—",
                                color = MaterialTheme.colorScheme.primary,
                                fontWeight = FontWeight.SemiBold,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                    }

                    Spacer(Modifier.height(FASpacing.md))

                    // Bottom Metrics Columns Row & Status Badge
                    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                "Pending Due",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                            // Pending is always styled with the error color and bold weight,
                            // whatever its value.
                            Text(
                                text = feeRecord?.let { "₹${it.pendingAmount}" } ?: "—",
                                color = MaterialTheme.colorScheme.error,
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.bodyLarge
                            )
                        }
                        // Status Badge
                        Row {
                            // The badge text is the enum constant's name, such as "PARTIAL". The
                            // else branch covers a null record and any status not listed, and both
                            // get NEUTRAL. A null record therefore shows "—" on a neutral badge.
                            FABadge(
                                text = feeRecord?.status?.name ?: "—",
                                type = when (feeRecord?.status) {
                                    FeeStatus.PAID -> FABadgeType.SUCCESS
                                    FeeStatus.PARTIAL -> FABadgeType.WARNING
                                    FeeStatus.PENDING -> FABadgeType.ERROR
                                    else -> FABadgeType.NEUTRAL
                                }
                            )
                        }
                    }
                }
            }

            Spacer(Modifier.height(FASpacing.md))

            // 2. Payment history
            Text(
                "Payment History (${uiState.payments.size})",
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(Modifier.height(FASpacing.xs))

            // With no payments, the empty state takes the rest of the column's height in place of
            // the list.
            if (uiState.payments.isEmpty()) {
                FAEmptyState(
                    title = "No Payment Receipts",
                    subtitle = "No recorded payment transactions found for your account.",
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // The list fills the remaining height and scrolls by itself while the summary card
                // stays fixed above it. The bottom content padding keeps the last card off the
                // screen edge.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
                    contentPadding = PaddingValues(bottom = FASpacing.lg)
                ) {
                    // Keying by id ties each item's composition to its payment across updates.
                    // LazyColumn requires keys to be unique, so two payments with the same id
                    // would fail at runtime. paymentDate is passed to Date(Long), so it is read as
                    // epoch milliseconds.
                    items(uiState.payments, key = { it.id }) { payment ->
                        StudentPaymentReceiptCard(payment = payment, formattedDate = dateFormatter.format(Date(payment.paymentDate)))
                    }
                }
            }
        }
    }
}

/**
 * Draws one payment as an outlined card. The top row shows the amount and a payment-method badge,
 * followed by the recorded date and, when present, the note. The date arrives already formatted,
 * so this card does no time-zone or locale work of its own.
 */
@Composable
internal fun StudentPaymentReceiptCard(
    payment: Payment,
    formattedDate: String
) {
    FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth().padding(FASpacing.md)) {
            // SpaceBetween pushes the icon-and-amount group to the start and the method badge to
            // the end.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ReceiptLong,
                        contentDescription = null,
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                    Spacer(Modifier.width(FASpacing.xs))
                    Text(
                        text = "₹${payment.amount}",
                        color = MaterialTheme.colorScheme.primary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleLarge
                    )
                }
                // Only UPI gets the INFO style, and every other method is NEUTRAL. The label is
                // the enum constant name as-is.
                FABadge(
                    text = payment.method.name,
                    type = if (payment.method == PaymentMethod.UPI) FABadgeType.INFO else FABadgeType.NEUTRAL
                )
            }

            Spacer(Modifier.height(FASpacing.xs))
            Text(
                text = "Recorded: $formattedDate",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // isNotBlank hides notes that are empty or only whitespace. The spacer sits inside the
            // if, so no stray gap is left when the remark is absent.
            if (payment.note.isNotBlank()) {
                Spacer(Modifier.height(FASpacing.xxs))
                Text(
                    text = "Remarks: ${payment.note}",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
