package com.evnelor.app.presentation.components.footer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import java.util.Calendar

import com.evnelor.app.core.theme.FASpacing

// A centred row of text links.
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun FooterLinks(links: List<Pair<String, () -> Unit>>) {
    // FlowRow wraps the buttons onto further centred lines when the labels don't fit the width,
    // instead of squeezing them onto one line.
    FlowRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
    ) {
        // Destructures each pair, so the label and its callback stay tied together in list order.
        links.forEach { (label, onClick) ->
            TextButton(onClick = onClick) {
                Text(text = label, style = MaterialTheme.typography.labelMedium)
            }
        }
    }
}

/**
 * Public home footer: policy links and a copyright line with the institute's name.
 */
@Composable
fun FAFooter(
    instituteName: String,
    onPrivacyClick: () -> Unit,
    onTermsClick: () -> Unit,
    onSupportClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = FASpacing.md),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The third link is labelled About Developer and runs onSupportClick.
        FooterLinks(listOf("Privacy Policy" to onPrivacyClick, "Terms & Conditions" to onTermsClick, "About Developer" to onSupportClick))
        // The year is read from the device clock, in the default time zone, on each composition,
        // so it follows the device date.
        Text(
            text = "© ${Calendar.getInstance().get(Calendar.YEAR)} $instituteName",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun FAContactFooter(
    onNavigateToPrivacyPolicy: () -> Unit,
    onNavigateToTerms: () -> Unit,
    onNavigateToAboutDeveloper: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = FASpacing.sm),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        FooterLinks(
            listOf(
                "Privacy Policy" to onNavigateToPrivacyPolicy,
                "Terms & Conditions" to onNavigateToTerms,
                "About Developer" to onNavigateToAboutDeveloper,
            ),
        )
    }
}

/**
 * Opens a WhatsApp chat with [phone] (digits are kept, so "+91 98765 43210" works).
 */
fun launchWhatsAppIntent(context: Context, phone: String) {
    // Only digits survive the filter, so a leading plus sign, spaces and dashes are dropped before
    // the number goes into the URL path. NEW_TASK lets the activity start from a context that is
    // not an Activity.
    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/${phone.filter(Char::isDigit)}"))
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    try {
        // If no installed app can handle the intent, startActivity throws
        // ActivityNotFoundException, which is caught and shown as a short toast instead of a
        // crash.
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "No app found to open WhatsApp", Toast.LENGTH_SHORT).show()
    }
}
