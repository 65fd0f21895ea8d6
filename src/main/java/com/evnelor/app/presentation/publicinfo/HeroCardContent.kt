/*
 * Builds a hero block with a badge row, a headline and description, the educational graphic and
 * two side-by-side action buttons. The function is a ColumnScope extension, so it can only be
 * called inside a Column, but its own content sits in a nested full-width Column whose children
 * are spaced by FASpacing.sm. It keeps no state. The caller supplies a LazyListState and a
 * CoroutineScope so the first button can scroll the caller's list, and a navigation callback that
 * the second button invokes.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Analytics
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.HeroCardContent(
    onNavigateToInquiry: (studentName: String, standard: String) -> Unit,
    listState: LazyListState,
    coroutineScope: CoroutineScope,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
    ) {
        // Badge Row (Status & Expertise)
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // SpaceBetween pushes the badge to the start and the label to the end of the row; with
            // only two children there is no middle gap to share.
            FABadge(text = "Class 8th–12th • BSEB & CBSE", type = FABadgeType.PRIMARY)
            Text(
                text = "Est. 10+ Yrs",
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
                fontWeight = FontWeight.Bold,
            )
        }

        // Headlines
        Text(
            text = "Empowering Academic Excellence in Mathematics & Science",
            style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary,
        )

        Text(
            text = "Comprehensive concept-driven coaching with expert mentorship, regular assessments, and structured board exam strategies.",
            style = MaterialTheme.typography.bodyMedium,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )

        HeroEducationalGraphic()

        // The Column's spacedBy also puts its gap on both sides of this Spacer, so the total space
        // before the buttons is sm + 2dp + sm.
        Spacer(Modifier.height(2.dp))

        // Split Dual CTAs
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
            verticalAlignment = Alignment.Top,
        ) {
            // Weights 1.2 and 1.0 split the width left after the sm gap in a 1.2 : 1 ratio, so
            // this button gets about 55% (1.2 / 2.2) and the enroll button about 45%.
            FAButton(
                onClick = {
                    // Scroll the list down to the preview section
                    coroutineScope.launch {
                        // animateScrollToItem is a suspend function that returns when the
                        // animation ends, so it has to run in the caller's coroutineScope and not
                        // directly in onClick. Index 2 is a fixed position in the caller's list,
                        // so if those items are reordered the scroll lands on whichever item is
                        // then third.
                        listState.animateScrollToItem(2)
                    }
                },
                modifier = Modifier.weight(1.2f),
            ) {
                // A null contentDescription leaves the icon out of accessibility output; the label
                // text beside it names the action.
                Icon(
                    imageVector = Icons.Outlined.Analytics,
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                )
                Spacer(Modifier.width(6.dp))
                // maxLines = 1 keeps the label from wrapping when the weighted width is narrow.
                Text(
                    text = "View preview",
                    maxLines = 1,
                )
            }
            // Passes empty strings for both the student name and the standard parameters.
            FAOutlinedButton(
                onClick = { onNavigateToInquiry("", "") },
                modifier = Modifier.weight(1.0f),
            ) {
                Text(
                    text = "Enroll now",
                    maxLines = 1,
                )
            }
        }
    }
}
