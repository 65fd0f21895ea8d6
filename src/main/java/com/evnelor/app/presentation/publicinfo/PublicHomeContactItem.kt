/*
 * Draws a lazy-list item with a bold heading above a full-width card of visit details, passing the
 * five values given at construction unchanged to PublicHomeVisitCardContent inside FACard.
 */
package com.evnelor.app.presentation.publicinfo

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.card.FACard

internal class PublicHomeContactItem(
    private val instituteName: String,
    private val addressText: String,
    private val context: Context,
    private val phoneText: String,
    private val emailText: String,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = "Visit Future Academy",
                style = MaterialTheme.typography.titleLarge,
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
            )
            FACard(
                modifier = Modifier.fillMaxWidth(),
            ) {
                // The arguments follow the constructor's order, with context third.
                PublicHomeVisitCardContent(instituteName, addressText, context, phoneText, emailText)
            }
        }
    }
}
