/*
 * Draws the end of a student lazy list: a thin divider, then the contact footer, which gets the
 * three navigation callbacks unchanged.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.footer.FAContactFooter

@Composable
internal fun LazyItemScope.FooterItem(
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToAboutDeveloper: () -> Unit
) {
    // Vertical padding of FASpacing.xs spaces the divider from its neighbours, and the
    // outline-variant color at half alpha keeps the line faint.
    HorizontalDivider(
        modifier = Modifier.padding(vertical = FASpacing.xs),
        color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.5f)
    )
    // Each callback goes straight through, so the caller decides where each footer link navigates.
    FAContactFooter(
        onNavigateToPrivacyPolicy = onNavigateToPrivacyPolicy,
        onNavigateToTerms = onNavigateToTerms,
        onNavigateToAboutDeveloper = onNavigateToAboutDeveloper
    )
}
