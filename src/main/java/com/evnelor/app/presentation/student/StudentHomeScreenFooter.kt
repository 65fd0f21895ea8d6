/*
 * Renders the closing item of the student home list: a small vertical gap followed by the shared
 * contact footer, whose three links forward to the navigation callbacks supplied when the class is
 * built.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.footer.FAContactFooter

class StudentHomeScreenFooter(
    private val onNavigateToPrivacyPolicy: () -> Unit,
    private val onNavigateToTerms: () -> Unit,
    private val onNavigateToAboutDeveloper: () -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        // Separates the footer from the item above by the theme's small spacing step.
        Spacer(Modifier.height(FASpacing.sm))
        FAContactFooter(
            onNavigateToPrivacyPolicy = onNavigateToPrivacyPolicy,
            onNavigateToTerms = onNavigateToTerms,
            onNavigateToAboutDeveloper = onNavigateToAboutDeveloper
        )
    }
}
