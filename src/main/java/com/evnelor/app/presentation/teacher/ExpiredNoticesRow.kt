/*
 * Draws a full-width row that reports the expired-notice count and offers an outlined button that
 * asks for the clear-expired confirmation. The count is fixed at construction, while the UI state
 * and the dialog flag are shared holders: the state is read at composition and the flag is written
 * on click. The button's label comes from CleanAllLabel over the same state.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.HourglassDisabled
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAOutlinedButton

/**
 * A count of 3 reads "3 expired notice(s) ready to clean"; zero is shown as is, since nothing here
 * checks it.
 */
class ExpiredNoticesRow(
    private val expiredCount: Int,
    private val uiState: State<NotificationsHubUiState>,
    private val showConfirmClearExpiredDialog: MutableState<Boolean>,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = FASpacing.md, vertical = FASpacing.sm),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Weight 1 lets the icon and text take the remaining width, so the button ends up at
            // the far end.
            Row(
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.weight(1f),
            ) {
                Icon(
                    imageVector = Icons.Default.HourglassDisabled,
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = MaterialTheme.colorScheme.onErrorContainer,
                )
                Text(
                    text = "$expiredCount expired notice(s) ready to clean",
                    color = MaterialTheme.colorScheme.onErrorContainer,
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            // The button is disabled while a clear is running, so the confirmation cannot be
            // reopened mid-operation.
            val enabled = !currentUiState(uiState).isClearingExpired
            // Remembered without keys, so the same lambda instance, bound to the holder seen on
            // first composition, is reused across recompositions.
            val cleanAll = remember {
                { setShowConfirmClearExpiredDialog(showConfirmClearExpiredDialog, true) }
            }
            // The content uses the theme's error color to match the row's error-container tint.
            FAOutlinedButton(
                onClick = cleanAll,
                modifier = Modifier.height(32.dp),
                enabled = enabled,
                colors = ButtonDefaults.outlinedButtonColors(
                    contentColor = MaterialTheme.colorScheme.error,
                ),
                contentPadding = PaddingValues(horizontal = FASpacing.sm),
                content = CleanAllLabel(uiState),
            )
        }
    }
}
