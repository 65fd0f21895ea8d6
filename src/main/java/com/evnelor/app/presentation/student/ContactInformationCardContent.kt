/*
 * Lays out the contact section as a padded column with a bold title and two rows, phone then
 * email, split by one faint divider. Both values come from the same User and fall back to N/A when
 * blank.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.User

class ContactInformationCardContent(
    private val user: User
) {
    @Composable
    fun Content() {
        Column(
            modifier = Modifier.padding(FASpacing.md),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "Contact Information",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Bold,
            )

            Spacer(Modifier.height(FASpacing.sm))

            ProfileFieldRow(
                label = "Phone Number",
                value = user.phone.ifBlank { "N/A" }
            )

            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 0.dp, vertical = FASpacing.xs),
                color = MaterialTheme.colorScheme.outlineVariant.copy(alpha = 0.4f)
            )

            ProfileFieldRow(
                label = "Email Address",
                value = user.email.takeIf { it.isNotBlank() } ?: "N/A"
            )
        }
    }
}
