/*
 * Renders an admission-inquiry card for one item of a lazy list: a success badge, a bold heading
 * and a short blurb, then two full-width buttons. The primary button forwards to the caller's
 * onNavigateToInquiry callback. The outlined button resolves a phone number from phoneText and
 * passes it with the given context to launchDialerIntent. No state is held here, and everything
 * the card shows or does comes from its three parameters.
 */
package com.evnelor.app.presentation.publicinfo

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.card.FACard

@Composable
internal fun LazyItemScope.InquiryItem(
    onNavigateToInquiry: (String, String) -> Unit,
    phoneText: String?,
    context: Context
) {
    // The card fills the row width, and its column stacks every child left-aligned with an xs gap
    // between neighbours.
    FACard(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FASpacing.xs),
            horizontalAlignment = Alignment.Start
        ) {
            FABadge(
                text = "Admissions Open",
                type = FABadgeType.SUCCESS
            )
            Text(
                text = "Interested in Admission?",
                style = MaterialTheme.typography.titleLarge,
                fontWeight = FontWeight.Bold,
                color = MaterialTheme.colorScheme.onSurface
            )
            Text(
                text = "Have questions about classes, batches, or admission? " +
                    "Submit your inquiry in one minute and our faculty will get in touch with you.",
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
            // spacedBy also puts a gap on each side of this Spacer, so the blurb and the first
            // button end up three xs apart (xs + xs + xs).
            Spacer(modifier = Modifier.height(FASpacing.xs))
            // Each tap passes the same two fixed empty-string arguments, so the inquiry screen
            // gets no prefilled values from this card.
            FAButton(
                onClick = { onNavigateToInquiry("", "") },
                modifier = Modifier.fillMaxWidth()
            ) {
                InquiryButtonLabel()
            }
            // The number is worked out only on tap. orEmpty turns a null phoneText into an empty
            // string before ifBlank runs, so null, empty and whitespace-only values such as "   "
            // all take the fallback.
            FAOutlinedButton(
                onClick = {
                    // Falls back to a default number when no phone number is set
                    val number = phoneText.orEmpty().ifBlank { "+91 5550100000" }
                    launchDialerIntent(context, number)
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                InquiryOutlinedButtonLabel()
            }
        }
    }
}
