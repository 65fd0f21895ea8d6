/*
 * Renders a teacher profile card: a photo with name and subject lines, a short bio, a row of four
 * social buttons and an optional row of direct contact buttons. PublicHomeCardContent holds the
 * optional phone and e-mail strings and an Android Context. Content reads these values during
 * composition, and its click handlers pass the context and a target to the launch helpers. Content
 * is a member extension on ColumnScope, so a caller needs both an instance of the class and a
 * Column scope, for example with(card) { Content() } inside a Column. The class holds no mutable
 * state, so what it shows depends only on its three constructor values.
 */
package com.evnelor.app.presentation.publicinfo

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.R
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.footer.launchWhatsAppIntent

/**
 * phoneText and emailText may be null or blank, and either case hides the matching contact button.
 * Every click handler uses context, so it must stay valid for as long as the composed buttons can
 * be clicked.
 */
internal class PublicHomeCardContent(
    private val phoneText: String?,
    private val emailText: String?,
    private val context: Context
) {

    @Suppress("LongMethod")
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The photo is clipped and then bordered with the same 16dp rounded shape, so the
            // 1.5dp outline, drawn in primary at 30% alpha, follows the clipped corners. Crop
            // fills the 88dp square and trims whatever overflows.
            Image(
                painter = painterResource(R.drawable.teacher_nawlesh_sir),
                contentDescription = "Demo Teacher",
                modifier = Modifier
                    .size(88.dp)
                    .clip(RoundedCornerShape(16.dp))
                    .border(
                        1.5.dp,
                        MaterialTheme.colorScheme.primary.copy(alpha = 0.3f),
                        RoundedCornerShape(16.dp)
                    ),
                contentScale = ContentScale.Crop
            )

            // weight(1f) gives the text column all the row width left after the 88dp image and the
            // md gap, so long lines wrap instead of pushing the image aside.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = "Demo Teacher",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = MaterialTheme.colorScheme.primary
                )
                Text(
                    text = "Mathematics & Science Specialist",
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = MaterialTheme.colorScheme.onSurface
                )
                Text(
                    text = "10+ Years of Teaching Experience",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }
        }

        Spacer(Modifier.height(FASpacing.sm))
        Text(
            text =
                "Dedicated educator mentoring students across Bihar with a proven track record " +
                    "of conceptual mastery and top board results in Mathematics and Science.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurface
        )

        Spacer(Modifier.height(FASpacing.sm))
        Text(
            text = "Connect Online",
            style = MaterialTheme.typography.labelMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.primary
        )

        Spacer(Modifier.height(4.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
            verticalAlignment = Alignment.Top
        ) {
            // Each of the four buttons has weight 1f, so they share the row equally, each getting
            // about a quarter of the width left after the three xs gaps.
            SocialMediaButton(
                "YouTube",
                modifier = Modifier.weight(1f),
                onClick = { launchUrlIntent(context, "https://www.youtube.com/@exampleacademy") },
                icon = painterResource(R.drawable.ic_youtube),
                tint = Color.Unspecified
            )
            SocialMediaButton(
                "Instagram",
                modifier = Modifier.weight(1f),
                onClick = { launchUrlIntent(context, "https://www.instagram.com/exampleacademy/") },
                icon = painterResource(R.drawable.ic_instagram),
                tint = Color.Unspecified
            )
            // Unlike its neighbours, this button goes through launchWhatsAppIntent with a phone
            // number instead of launchUrlIntent with a web address.
            SocialMediaButton(
                "WhatsApp",
                modifier = Modifier.weight(1f),
                onClick = { launchWhatsAppIntent(context, "+91 0000000000") },
                icon = painterResource(R.drawable.ic_whatsapp),
                tint = Color.Unspecified
            )
            SocialMediaButton(
                "Facebook",
                modifier = Modifier.weight(1f),
                onClick = { launchUrlIntent(context, "https://www.facebook.com/share/exampleshare/") },
                icon = painterResource(R.drawable.ic_facebook),
                tint = Color.Unspecified
            )
        }

        // Copying the properties into local vals gives stable values that the isNullOrBlank checks
        // smart-cast to non-null String, and the dialer and e-mail lambdas then capture those
        // values.
        val phone = phoneText
        val email = emailText
        // The direct contact row is shown only when a phone number or an e-mail address is available.
        if (!phone.isNullOrBlank() || !email.isNullOrBlank()) {
            Spacer(Modifier.height(FASpacing.sm))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                verticalAlignment = Alignment.Top
            ) {
                // Each contact button is added only when its own value is non-blank. Both buttons
                // have weight 1f, so a single button fills the row and two buttons each take half
                // of the width left after the sm gap.
                if (!phone.isNullOrBlank()) {
                    FAButton(
                        onClick = { launchDialerIntent(context, phone) },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("Contact Teacher")
                    }
                }
                if (!email.isNullOrBlank()) {
                    FAOutlinedButton(
                        onClick = { launchEmailIntent(context, email) },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("Send Email")
                    }
                }
            }
        }
    }
}
