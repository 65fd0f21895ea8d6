/*
 * Renders a student's study materials from the state that MyMaterialsViewModel exposes, and sends
 * every user action back to that view model. The screen reads uiState as a flow. It shows a batch
 * header card, type filter chips, and one of four bodies: a skeleton, an error, an empty state or
 * the material list. Each chip passes its type, or null for all types, to onTypeFilterChanged. The
 * screen renders uiState.materials as given and does no filtering itself. The Refresh action and
 * Retry call loadData, and tapping a card calls openMaterialPdf with the current Android context.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.ArrowForwardIos
import androidx.compose.material.icons.outlined.Book
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.MenuBook
import androidx.compose.material.icons.outlined.Quiz
import androidx.compose.material.icons.outlined.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.skeleton.StudentMaterialsScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * onNavigateBack is passed straight to the top bar's back button. The view model defaults to a
 * Hilt-provided instance scoped to the current navigation entry, and tests or previews can supply
 * their own.
 */
@Composable
fun MyMaterialsScreen(
    onNavigateBack: () -> Unit,
    viewModel: MyMaterialsViewModel = hiltViewModel()
) {
    // The by delegate turns the collected State into a plain value, so each new emission from
    // uiState recomposes every part of the screen that reads it.
    val uiState by viewModel.uiState.collectAsState()
    // The context is read here during composition because LocalContext can only be read in
    // composable scope, while the card's onClick lambda that needs it is not composable.
    val context = LocalContext.current
    // remember keeps a single formatter for as long as the screen stays in composition, instead of
    // building one per list item on every recomposition.
    val dateFormatter = remember {
        // Locale.US keeps month abbreviations and digits in English whatever the device language
        // is, so the day-month-year layout looks the same everywhere.
        SimpleDateFormat("dd MMM yyyy", Locale.US).apply {
            // A fixed zone makes the shown calendar day independent of the device zone. For
            // example, a timestamp at 20:00 UTC is 01:30 the next day at UTC+5:30, so the next
            // day's date is displayed.
            timeZone = TimeZone.getTimeZone("Asia/Kolkata")
        }
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Study Materials",
                subtitle = "Batch Documents & Papers",
                onNavigateBack = onNavigateBack,
                actions = {
                    // Refresh action
                    IconButton(onClick = { viewModel.loadData() }) {
                        // The content description lets accessibility services announce this
                        // icon-only button.
                        Icon(Icons.Outlined.Refresh, contentDescription = "Refresh")
                    }
                }
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = FASpacing.md),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Batch heading details
            if (uiState.batchName.isNotBlank()) {
                // This spacer sits inside the if, so a blank batch name leaves no extra gap above
                // the chips.
                Spacer(modifier = Modifier.height(FASpacing.sm))
                FACard(
                    modifier = Modifier.fillMaxWidth(),
                    content = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)
                        ) {
                            Icon(
                                imageVector = Icons.Outlined.Book,
                                contentDescription = null,
                                tint = MaterialTheme.colorScheme.primary
                            )
                            // weight(1f) gives the text column all the row width the icon does not
                            // use.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(
                                    text = "Your Batch: ${uiState.batchName}",
                                    style = MaterialTheme.typography.titleMedium,
                                    fontWeight = FontWeight.Bold
                                )
                                Text(
                                    text = "All Study Materials",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )
                            }
                        }
                    }
                )
            }

            // This spacer is always present, so the chips keep a small top gap even when the batch
            // card is hidden.
            Spacer(modifier = Modifier.height(FASpacing.sm))

            // Filter Chips row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                verticalAlignment = Alignment.Top
            ) {
                // Selection is derived from uiState rather than held locally, so at most one chip
                // looks selected and the chips always match the view model's filter after
                // recomposition or a restore.
                FAChip(
                    selected = uiState.selectedTypeFilter == null,
                    onClick = { viewModel.onTypeFilterChanged(null) },
                    label = "All Types"
                )
                // The Notes chip is selected only when the view model's filter equals NOTES, and
                // tapping it sends that type.
                FAChip(
                    selected = uiState.selectedTypeFilter == MaterialType.NOTES,
                    onClick = { viewModel.onTypeFilterChanged(MaterialType.NOTES) },
                    label = "Notes"
                )
                // The Test Papers chip passes PREVIOUS_TEST_PAPER, the same constant the card icon
                // and label map to below.
                FAChip(
                    selected = uiState.selectedTypeFilter == MaterialType.PREVIOUS_TEST_PAPER,
                    onClick = { viewModel.onTypeFilterChanged(MaterialType.PREVIOUS_TEST_PAPER) },
                    label = "Test Papers"
                )
            }

            Spacer(modifier = Modifier.height(FASpacing.md))

            // Main list content
            when {
                // The branch order matters. The skeleton and the error only replace the body while
                // the list is empty. A reload or an error that arrives while materials are already
                // loaded keeps showing the existing list.
                uiState.isLoading && uiState.materials.isEmpty() -> {
                    StudentMaterialsScreenSkeleton(modifier = Modifier.fillMaxSize())
                }
                uiState.errorMessage != null && uiState.materials.isEmpty() -> {
                    // uiState is read through a delegate, so the compiler cannot smart-cast
                    // errorMessage after the null check. The elvis fallback supplies the non-null
                    // String that FAErrorState needs.
                    FAErrorState(
                        uiState.errorMessage ?: "An unexpected error occurred",
                        onRetry = { viewModel.loadData() },
                        modifier = Modifier.fillMaxSize()
                    )
                }
                // This branch is reached only when materials is empty and neither the loading
                // branch nor the error branch applied.
                uiState.materials.isEmpty() -> {
                    FAEmptyState(
                        title = "No Materials Found",
                        description = "No study documents or question papers found for your batch.",
                        modifier = Modifier.fillMaxSize()
                    )
                }
                else -> {
                    // The bottom content padding keeps the last card clear of the screen edge
                    // without clipping cards while they scroll.
                    LazyColumn(
                        contentPadding = PaddingValues(bottom = FASpacing.lg),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // Keying by id keeps each card's composition tied to its material when the
                        // list changes. Ids must be unique, because LazyColumn fails on duplicate
                        // keys.
                        items(uiState.materials, key = { it.id }) { item ->
                            FACard(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    viewModel.openMaterialPdf(context, item)
                                }
                            ) {
                                Row(
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)
                                ) {
                                    // Icon
                                    val icon = when (item.type) {
                                        // This when is used as a value without an else, so it is
                                        // exhaustive over MaterialType. If a new type is added,
                                        // this and the chip label mapping stop compiling until
                                        // they handle it.
                                        MaterialType.PREVIOUS_TEST_PAPER -> Icons.Outlined.Quiz
                                        MaterialType.NOTES -> Icons.Outlined.MenuBook
                                    }

                                    // A 48dp circle holds the 24dp icon centred by the Box, which
                                    // gives every card the same leading badge size.
                                    Surface(
                                        color = MaterialTheme.colorScheme.primaryContainer,
                                        shape = androidx.compose.foundation.shape.CircleShape,
                                        modifier = Modifier.size(48.dp)
                                    ) {
                                        Box(contentAlignment = Alignment.Center) {
                                            Icon(
                                                imageVector = icon,
                                                contentDescription = null,
                                                tint = MaterialTheme.colorScheme.onPrimaryContainer,
                                                modifier = Modifier.size(24.dp)
                                            )
                                        }
                                    }

                                    // Content
                                    Column(modifier = Modifier.weight(1f)) {
                                        // Titles are limited to two lines with an ellipsis, so
                                        // long names cannot stretch a card without limit.
                                        Text(
                                            text = item.title,
                                            style = MaterialTheme.typography.titleMedium,
                                            fontWeight = FontWeight.Bold,
                                            maxLines = 2,
                                            overflow = TextOverflow.Ellipsis
                                        )

                                        // The chip text is singular here, while the filter chips
                                        // above use plural labels.
                                        val chipLabel = when (item.type) {
                                            MaterialType.PREVIOUS_TEST_PAPER -> "Test Paper"
                                            MaterialType.NOTES -> "Notes"
                                        }

                                        Spacer(modifier = Modifier.height(FASpacing.xxs))
                                        // The chip is always selected and its click does nothing,
                                        // so it works as a static type tag that ignores the active
                                        // filter.
                                        FAChip(
                                            selected = true,
                                            onClick = {},
                                            label = chipLabel
                                        )

                                        Spacer(modifier = Modifier.height(FASpacing.xs))
                                        // item.createdAt is passed to the Date constructor, which
                                        // takes epoch milliseconds, and is then formatted with the
                                        // shared formatter in the fixed zone.
                                        Row(
                                            verticalAlignment = Alignment.CenterVertically,
                                            horizontalArrangement = Arrangement.spacedBy(FASpacing.xxs)
                                        ) {
                                            // The 12dp calendar icon is sized to match the small
                                            // label text beside it.
                                            Icon(
                                                imageVector = Icons.Outlined.CalendarToday,
                                                contentDescription = null,
                                                modifier = Modifier.size(12.dp),
                                                tint = MaterialTheme.colorScheme.onSurfaceVariant
                                            )
                                            // The value is converted to a Date because the
                                            // formatter only accepts Date or Number.
                                            Text(
                                                text = dateFormatter.format(Date(item.createdAt)),
                                                style = MaterialTheme.typography.labelSmall,
                                                color = MaterialTheme.colorScheme.onSurfaceVariant
                                            )
                                        }
                                    }

                                    // Arrow
                                    Icon(
                                        imageVector = Icons.Outlined.ArrowForwardIos,
                                        contentDescription = null,
                                        modifier = Modifier.size(18.dp),
                                        tint = MaterialTheme.colorScheme.onSurfaceVariant
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
