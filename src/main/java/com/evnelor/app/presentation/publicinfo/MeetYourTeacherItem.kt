/*
 * Shows a bold "Meet Your Teacher" heading above a full-width card. The card's body is drawn by
 * PublicHomeCardContent, which is built from the given phone, email and context. Unlike the
 * inquiry card, the heading sits outside the card, and the column spaces the two with sm.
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

@Composable
internal fun LazyItemScope.MeetYourTeacherItem(
    phoneText: String?,
    emailText: String?,
    context: Context
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Meet Your Teacher",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface
        )
        FACard(modifier = Modifier.fillMaxWidth()) {
            // with makes the new PublicHomeCardContent the receiver so that its Content() can be
            // called. A fresh instance is built each time this block recomposes.
            with(PublicHomeCardContent(phoneText = phoneText, emailText = emailText, context = context)) { Content() }
        }
    }
}
