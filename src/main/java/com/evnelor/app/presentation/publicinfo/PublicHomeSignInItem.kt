/*
 * Shows a sign-in prompt as one lazy-list item: a rounded, half-transparent surface holding a
 * sign-in card. The navigation callback is fixed at construction and passed straight through as
 * the card's click handler.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// region Sign-In
@Suppress("unused")
internal class PublicHomeSignInItem(
    private val onNavigateToSignIn: () -> Unit,
) {

    /**
     * Being an extension on LazyItemScope, this can only be called from inside a lazy list item,
     * as the home body does through a with block.
     */
    @Composable
    fun LazyItemScope.Content() {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(16.dp),
            color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
        ) {
            FASignInCard(
                title = "Sign in to your dashboard",
                subtitle = "Access results and study materials as a student.",
                buttonText = "Sign In with Google",
                onSignInClick = onNavigateToSignIn
            )
        }
    }
}
// endregion
