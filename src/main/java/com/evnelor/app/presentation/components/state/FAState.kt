package com.evnelor.app.presentation.components.state

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.evnelor.app.core.theme.EvneLorTheme
import com.evnelor.app.core.theme.FADimensions
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton

// Centred icon, texts and an optional action, shared by the states below.
@Composable
private fun FAStateColumn(
    modifier: Modifier,
    content: @Composable () -> Unit,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        content()
    }
}

/**
 * Error message with a Retry button when [onRetry] is given.
 */
@Composable
fun FAErrorState(
    message: String,
    modifier: Modifier = Modifier,
    onRetry: (() -> Unit)? = null,
    retryLabel: String = "Retry",
) {
    FAStateColumn(modifier) {
        Icon(Icons.Default.ErrorOutline, null, Modifier.size(FADimensions.iconLarge), tint = MaterialTheme.colorScheme.error)
        Text(text = message, style = MaterialTheme.typography.bodyMedium, textAlign = TextAlign.Center)
        if (onRetry != null) {
            FAOutlinedButton(onClick = onRetry) { Text(text = retryLabel) }
        }
    }
}

/**
 * Title with one line of explanation ([subtitle], [description] or [message]) and an optional
 * action button.
 */
@Composable
fun FAEmptyState(
    title: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    description: String? = null,
    message: String? = null,
    icon: ImageVector? = null,
    actionText: String? = null,
    onAction: (() -> Unit)? = null,
) {
    FAStateColumn(modifier) {
        if (icon != null) {
            Icon(icon, null, Modifier.size(FADimensions.avatarMedium), tint = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        Text(text = title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.SemiBold, textAlign = TextAlign.Center)
        val body = subtitle ?: description ?: message
        if (body != null) {
            Text(text = body, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant, textAlign = TextAlign.Center)
        }
        if (actionText != null && onAction != null) {
            FAButton(onClick = onAction) { Text(text = actionText) }
        }
    }
}

@Composable
fun FALoadingView(
    modifier: Modifier = Modifier,
    message: String? = null,
) {
    FAStateColumn(modifier) {
        CircularProgressIndicator()
        if (message != null) {
            Text(text = message, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
    }
}

@Composable
fun FASuccessState(
    message: String,
    modifier: Modifier = Modifier,
) {
    FAStateColumn(modifier) {
        Icon(Icons.Default.CheckCircle, null, Modifier.size(FADimensions.avatarMedium), tint = EvneLorTheme.semanticColors.success)
        Text(text = message, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
    }
}
