/*
 * Lays out one scrolling catalogue of the app's design-system components, grouped into ten
 * numbered sections, with text styles, buttons, inputs, badges, cards, state views, skeletons and
 * avatars. Local remembered state makes the inputs, the chip and the two modal triggers respond in
 * an interactive preview. The alert dialog and bottom sheet are composed after the main Column,
 * each gated by a boolean flag that a button sets and the modal's own callbacks clear. The two
 * preview functions wrap the same showcase in the app theme, once in light and once in dark mode.
 */
package com.evnelor.app.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.MenuBook
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.presentation.components.avatar.FAAvatar
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAIconButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.dialog.FAAlertDialog
import com.evnelor.app.presentation.components.dialog.FABottomSheet
import com.evnelor.app.presentation.components.input.FAPasswordField
import com.evnelor.app.presentation.components.input.FASearchBar
import com.evnelor.app.presentation.components.input.FATextField
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState
import com.evnelor.app.presentation.components.state.FALoadingView
import com.evnelor.app.presentation.components.state.FASkeletonCard
import com.evnelor.app.presentation.components.state.FASkeletonRow
import com.evnelor.app.presentation.components.state.FASuccessState

// ═══════════════════════════════════════════════════════════════════════════════
// PREVIEWS
// ═══════════════════════════════════════════════════════════════════════════════

@Composable
fun FoundationDesignSystemShowcase() {
    // Each input's change callback writes into its own remembered var, so recomposition redraws
    // the field with the new text; the seeded values make the fields show filled content on first
    // render.
    var admissionNo by remember { mutableStateOf("FA2025001") }
    var password by remember { mutableStateOf("secretpassword") }
    // Starts empty so the search bar first shows its placeholder text.
    var searchQuery by remember { mutableStateOf("") }
    // Starts true so the chip renders in its selected look; each click on the chip flips it.
    var batchSelected by remember { mutableStateOf(true) }
    // Both flags start false, so neither modal is composed until its trigger button in section 6
    // sets the flag.
    var showConfirmDialog by remember { mutableStateOf(false) }
    var showBottomSheet by remember { mutableStateOf(false) }
    // Created unconditionally at the top level rather than inside the showBottomSheet block, so
    // the same remembered sheet state survives recompositions whether or not the sheet is showing.
    val sheetState = rememberModalBottomSheetState()

    // Modifier order matters: background comes before padding, so the colour also fills the padded
    // edge, and padding comes before verticalScroll, so the inset stays fixed while the content
    // scrolls inside it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.background)
            .padding(FASpacing.screenHorizontal)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // ── TOP BAR ──
        FATopAppBar(
            title = "Future Academy",
            subtitle = "Design System Showcase",
        )

        // ── 1. TYPOGRAPHY SYSTEM ──
        Text(text = "English UI Typography (Inter)", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        // The sizes and weights in these labels are plain text; the rendered look comes only from
        // the theme's typography styles, so the labels can drift from the theme.
        Text(text = "Display Large (32sp Bold)", style = MaterialTheme.typography.displayLarge, color = MaterialTheme.colorScheme.onBackground)
        Text(text = "Headline Large (24sp Bold)", style = MaterialTheme.typography.headlineLarge, color = MaterialTheme.colorScheme.onBackground)
        Text(text = "Body Large (16sp Regular) — Future Academy coaching student management portal.", style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onBackground)
        
        // Arrangement.spacedBy(16.dp) also surrounds each Spacer, so the gap between sections is
        // 16 + 8 + 16 = 40dp.
        Spacer(Modifier.height(8.dp))
        
        // Section heading for the Devanagari samples in the card below.
        Text(text = "Hindi Test Question Typography (Noto Sans Devanagari)", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        // Shows the two Hindi-oriented styles, questionTextLg and hindiTextMd, on one
        // question-and-answer pair.
        FACard {
            Text(
                text = "प्रश्न 1: भारत की राजधानी क्या है?",
                style = MaterialTheme.typography.questionTextLg
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = "उत्तर: नई दिल्ली (New Delhi)",
                style = MaterialTheme.typography.hindiTextMd
            )
        }

        Spacer(Modifier.height(8.dp))

        // ── 2. BUTTONS & ICON BUTTONS ──
        Text(text = "Button Primitives", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        // Shows the three button variants and the icon button side by side at 8dp spacing,
        // top-aligned.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // The leading Check icon has a null contentDescription because the button's text
            // already carries its meaning.
            FAButton(
                onClick = {},
                leadingIcon = { Icon(Icons.Default.Check, contentDescription = null) },
            ) {
                Text(text = "Filled Button")
            }
            FAOutlinedButton(onClick = {}) { Text(text = "Outline Button") }
            FATextButton(onClick = {}) { Text(text = "Text Button") }
            // Unlike the decorative Check icon, this button has no text, so its contentDescription
            // is the only label it has.
            FAIconButton(icon = Icons.Default.Notifications, contentDescription = "Notify", onClick = {})
        }
        
        // Loading State Button
        FAButton(onClick = {}, loading = true, modifier = Modifier.fillMaxWidth()) { Text(text = "Submitting...") }

        Spacer(Modifier.height(8.dp))

        // ── 3. INPUT FIELDS & SEARCH BARS ──
        Text(text = "Input Primitives", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        // Text field bound to admissionNo.
        FATextField(
            value = admissionNo,
            onValueChange = { admissionNo = it },
            label = "Admission No / Mobile",
        )
        // Password field bound to password; how it masks or reveals the text is left to
        // FAPasswordField.
        FAPasswordField(
            value = password,
            onValueChange = { password = it },
            label = "Password",
        )
        // Search bar bound to searchQuery; the query is only stored and never used to filter
        // anything here.
        FASearchBar(
            query = searchQuery,
            onQueryChange = { searchQuery = it },
            placeholder = "Search students, batches...",
        )

        Spacer(Modifier.height(8.dp))

        // ── 4. BADGES & CHIPS ──
        Text(text = "Badges & Chips", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Four badges, one each for SUCCESS, WARNING, ERROR and INFO, with the chip after them
            // in the same row, centred vertically.
            FABadge(text = "PAID", type = FABadgeType.SUCCESS)
            FABadge(text = "PENDING", type = FABadgeType.WARNING)
            FABadge(text = "OVERDUE", type = FABadgeType.ERROR)
            FABadge(text = "INFO", type = FABadgeType.INFO)
            
            // The chip reads batchSelected and inverts it on click, so each tap switches it
            // between selected and unselected.
            FAChip(
                selected = batchSelected,
                onClick = { batchSelected = !batchSelected },
                label = "Batch A",
            )
        }

        Spacer(Modifier.height(8.dp))

        // ── 5. CARDS & CONTAINERS ──
        Text(text = "Cards & Containers", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        // Elevated card example; the bodySmall text describes the card's intended styling.
        FACard {
            Text(text = "Elevated FACard", fontWeight = FontWeight.SemiBold, color = MaterialTheme.colorScheme.primary)
            Spacer(Modifier.height(4.dp))
            Text(text = "This card has subtle shadow elevation and an accent border for main dashboards.", style = MaterialTheme.typography.bodySmall)
        }
        // Outlined card example, placed right after the elevated one for comparison.
        FAOutlinedCard {
            Text(text = "Outlined FAOutlinedCard", fontWeight = FontWeight.SemiBold)
            Spacer(Modifier.height(4.dp))
            Text(text = "Clean outline style card with square corners (0dp) and softer accents.", style = MaterialTheme.typography.bodySmall)
        }

        Spacer(Modifier.height(8.dp))

        // ── 6. DIALOGS & BOTTOM SHEETS ──
        Text(text = "Dialogs & Bottom Sheets", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        // These buttons only set flags; the modals themselves are composed after the Column, so
        // they are not laid out inside the scrolling list.
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Setting showConfirmDialog to true triggers a recomposition in which the block at the
            // bottom composes FAAlertDialog.
            FAButton(onClick = { showConfirmDialog = true }) { Text(text = "Show Alert Dialog") }
            FAOutlinedButton(onClick = { showBottomSheet = true }) { Text(text = "Show Bottom Sheet") }
        }

        Spacer(Modifier.height(8.dp))

        // ── 7. STATE & FEEDBACK PRIMITIVES (SUCCESS & ERROR) ──
        Text(text = "State & Feedback Primitives", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        // Success and error views with fixed messages; the retry callback is a no-op.
        FASuccessState(message = "Payment of ₹5,000 recorded successfully.")
        FAErrorState(
            message = "Network error while synchronizing test attempt.",
            onRetry = {}
        )

        Spacer(Modifier.height(8.dp))

        // ── 8. SKELETON LOADING PRIMITIVES ──
        Text(text = "Skeleton Loading Primitives", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        // This shows the avatar variant with two text lines at a 48dp avatar size.
        FASkeletonRow(showCircle = true, circleSize = 48.dp, textLines = 2)
        // The only content passed in is a blank full-width, 48dp-tall Spacer.
        FASkeletonCard {
            Spacer(Modifier.fillMaxWidth().height(48.dp))
        }

        Spacer(Modifier.height(8.dp))

        // ── 9. EMPTY & LOADING STATES ──
        Text(text = "Empty & Loading State Components", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        // Empty state with an icon, a title, a subtitle and a Refresh action whose callback does
        // nothing.
        FAEmptyState(
            title = "No Tests Available",
            subtitle = "There are no scheduled live tests for your batch currently.",
            icon = Icons.AutoMirrored.Filled.MenuBook,
            actionText = "Refresh",
            onAction = {}
        )
        // Loading view held to full width and an 80dp height so it does not take up an unbounded
        // area in the list.
        FALoadingView(modifier = Modifier.fillMaxWidth().height(80.dp))

        Spacer(Modifier.height(8.dp))

        // ── 10. AVATARS ──
        Text(text = "User Avatar", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge, color = MaterialTheme.colorScheme.primary)
        // Three avatars 12dp apart, the third with an empty name.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            FAAvatar(name = "Rahul Sharma")
            FAAvatar(name = "Priya Singh")
            FAAvatar(name = "") // Fallback placeholder
        }

        // The last child, so spacedBy adds nothing after it; the bottom margin is these 24dp plus
        // the Column's padding.
        Spacer(Modifier.height(24.dp))
    }

    // Dialog Modal
    if (showConfirmDialog) {
        // Dismissing and confirming both just clear showConfirmDialog, so the dialog leaves
        // composition and no submit action runs.
        FAAlertDialog(
            onDismissRequest = { showConfirmDialog = false },
            title = "Confirm Action",
            message = "Are you sure you want to submit the test attempt? This cannot be undone.",
            confirmText = "Submit",
            onConfirm = { showConfirmDialog = false },
        )
    }

    // Bottom Sheet Modal
    if (showBottomSheet) {
        // Receives the sheetState remembered at the top of the showcase; the dismiss callback
        // clears the flag, so the sheet drops out of composition on the next pass.
        FABottomSheet(
            onDismissRequest = { showBottomSheet = false },
            state = sheetState
        ) {
            // Sheet content uses the same horizontal screen padding as the main page, with 12dp
            // between items.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(FASpacing.screenHorizontal),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(text = "Filter Batches", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Text(text = "Select a batch to filter attendance and fee records.", style = MaterialTheme.typography.bodyMedium)
                // Apply only clears showBottomSheet; it does not animate the sheet closed through
                // sheetState first, and no filter is applied.
                FAButton(onClick = { showBottomSheet = false }, modifier = Modifier.fillMaxWidth()) { Text(text = "Apply Filters") }
            }
        }
    }
}

/**
 * Light-mode preview of the full showcase; showBackground draws a backdrop behind it.
 */
@Preview(showBackground = true, name = "Light Design System Preview")
@Composable
fun PreviewFoundationLight() {
    // The showcase reads MaterialTheme throughout, so it must sit inside EvneLorTheme.
    // Without it, default Material colors and type would appear instead of the app's own.
    EvneLorTheme(darkTheme = false) {
        FoundationDesignSystemShowcase()
    }
}

/**
 * Dark-mode preview, identical except that darkTheme is true.
 */
@Preview(showBackground = true, name = "Dark Design System Preview")
@Composable
fun PreviewFoundationDark() {
    // Same wrapping as the light preview, so only the theme's colour mode differs between the two
    // previews.
    EvneLorTheme(darkTheme = true) {
        FoundationDesignSystemShowcase()
    }
}
