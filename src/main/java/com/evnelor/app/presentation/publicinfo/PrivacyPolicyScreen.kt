/*
 * Renders a scrolling privacy-policy screen: a Scaffold whose top bar shows the last-updated
 * constant, above a column of numbered section cards whose bodies are formatted with
 * PolicySubheading and PolicyBulletList. The contact section uses the shared email and phone
 * constants twice: as visible text, and as input to two launchers that hand off to an external
 * email app or dialer through implicit intents, showing a Toast if the launch throws. The only
 * state is the remembered scroll position and the Context read during composition, which the
 * button lambdas capture. Section numbers are passed by hand as strings, so inserting or
 * reordering a section means renumbering every card after it.
 */
package com.evnelor.app.presentation.publicinfo

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.card.FACard

/**
 * Shown in the top bar subtitle, and section 12 tells readers to check the "Last Updated" date, so
 * any change to the policy text should come with a change here.
 */
private const val PRIVACY_LAST_UPDATED = "24 August 2026"
/**
 * Single source for both the address shown in the contact card and the mailto URI built by
 * launchPrivacyEmailIntent, so the two cannot drift apart.
 */
private const val PRIVACY_CONTACT_EMAIL = "contact@mail.example"
/**
 * Shown exactly as written in the contact card, but launchPrivacyDialerIntent keeps only digits
 * and '+' before building the tel URI, so spaces used for readability do not reach the dialer.
 */
private const val PRIVACY_CONTACT_PHONE = "+91 0000000000"

/**
 * The screen never navigates by itself; onNavigateBack is only wired to the top bar's back action,
 * and the caller decides what going back means.
 */
@Composable
fun PrivacyPolicyScreen(
    onNavigateBack: () -> Unit
) {
    // Read here because LocalContext can only be read inside composition; the onClick lambdas
    // below are not composable, so they capture this value to start activities later.
    val context = LocalContext.current
    // rememberScrollState is backed by rememberSaveable, so the reading position survives
    // recomposition and configuration changes such as rotation.
    val scrollState = rememberScrollState()

    // In the column's modifier chain, padding(paddingValues) comes before verticalScroll so the
    // scrolling viewport starts below the top bar. The later padding is inside the scroll, so it
    // scrolls with the content and the xxl bottom padding leaves room after the last card.
    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Privacy Policy",
                subtitle = "Last Updated: $PRIVACY_LAST_UPDATED",
                onBackClick = onNavigateBack
            )
        }
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .verticalScroll(scrollState)
                .padding(
                    start = FASpacing.screenHorizontal,
                    top = FASpacing.md,
                    end = FASpacing.screenHorizontal,
                    bottom = FASpacing.xxl
                ),
            verticalArrangement = Arrangement.spacedBy(FASpacing.lg),
            horizontalAlignment = Alignment.Start
        ) {
            // Intro card
            FACard(modifier = Modifier.fillMaxWidth()) {
                // The intro uses FACard directly rather than PolicySectionCard, so it has no
                // number badge and the numbered sections begin at 1.
                Text(
                    text = "Future Academy respects your privacy and is committed to protecting your personal information.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 1. Information We Collect
            PolicySectionCard(
                sectionNumber = "1",
                title = "Information We Collect"
            ) {
                Text("We may collect the following information when you use the app:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                // The section body runs in PolicySectionCard's Column, which already puts xs
                // spacing between children; this spacer adds 8dp on top, so the lead-in sits
                // further from the first subheading.
                Spacer(Modifier.height(8.dp))

                // Each subheading is followed by its own PolicyBulletList. Every list adds 4dp of
                // vertical padding, which adds to the column spacing between groups.
                PolicySubheading("Personal Information")
                PolicyBulletList(listOf(
                    "Student name",
                    "Parent name",
                    "Phone number",
                    "Email address",
                    "Location / city",
                    "Admission inquiry details"
                ))

                PolicySubheading("Account Information")
                PolicyBulletList(listOf(
                    "Google account name",
                    "Email address",
                    "Profile picture",
                    "Authentication details provided by Google Sign-In"
                ))

                PolicySubheading("Device & Usage Information")
                PolicyBulletList(listOf(
                    "App version",
                    "Device model",
                    "Operating system version",
                    "Crash logs and app performance data",
                    "Feature usage information"
                ))

                PolicySubheading("Notification Information")
                PolicyBulletList(listOf(
                    "FCM device token",
                    "Notification delivery data",
                    "Notification interaction data"
                ))

                PolicySubheading("Academic Information")
                PolicyBulletList(listOf(
                    "Study materials",
                    "Notes",
                    "Test details",
                    "Teacher information",
                    "Progress-related information"
                ))
            }

            // 2. How We Use Information
            PolicySectionCard(
                sectionNumber = "2",
                title = "How We Use Information"
            ) {
                // Unlike section 1, no spacer follows the lead-in here, so the list sits at the
                // card's plain xs spacing.
                Text("We use collected information to:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                PolicyBulletList(listOf(
                    "Provide app services",
                    "Manage student records",
                    "Send academic notifications",
                    "Process admission inquiries",
                    "Improve app performance",
                    "Fix technical issues",
                    "Provide customer support",
                    "Enhance user experience",
                    "Ensure account security"
                ))
            }

            // 3. Google Sign-In
            PolicySectionCard(
                sectionNumber = "3",
                title = "Google Sign-In"
            ) {
                Text("The app uses Google Sign-In for authentication.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                // Same idea as the spacer in section 1, but only 4dp, set on top of the section
                // column's xs spacing.
                Spacer(Modifier.height(4.dp))
                // The bold, onSurface-coloured lead-in starts a sentence that runs through the
                // bullet list below and ends in the Text at 174.
                Text(
                    text = "When you sign in:",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                PolicyBulletList(listOf(
                    "Your Google account name",
                    "Email address",
                    "Profile picture",
                    "Basic authentication information"
                ))
                // Starts in lowercase because it completes the "When you sign in:" sentence across
                // the list. The "\n\n" makes a paragraph break inside one Text instead of a second
                // Text with its own spacing.
                Text(
                    text = "is used to identify your account.\n\nGoogle receives information related to your sign-in process according to Google's own Privacy Policy.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 4. Firebase and Service Providers
            PolicySectionCard(
                sectionNumber = "4",
                title = "Firebase and Service Providers"
            ) {
                Text("The app uses Firebase services, including:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                PolicyBulletList(listOf(
                    "Firebase Authentication",
                    "Cloud Firestore",
                    "Firebase Cloud Messaging (FCM)",
                    "Firebase Analytics",
                    "Firebase Crashlytics"
                ))
                // Uses the same bold, onSurface lead-in style as section 3, so a second list
                // inside one card reads as its own group.
                Text(
                    text = "These services may process:",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurface
                )
                PolicyBulletList(listOf(
                    "Account information",
                    "Notification tokens",
                    "Analytics data",
                    "Crash and diagnostic information"
                ))
                // A plain closing paragraph placed after both lists, so it reads as applying to
                // the whole section.
                Text(
                    text = "Future Academy does not sell personal data.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 5. Children's Privacy
            PolicySectionCard(
                sectionNumber = "5",
                title = "Children's Privacy"
            ) {
                Text("The app is used by students and parents and may collect information about students.", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                // Two paragraphs in one Text separated by "\n\n", so the gap between them is one
                // blank line rather than the column spacing.
                Text(
                    text = "Parents/guardians are responsible for reviewing and managing information provided during admissions or academic records.\n\nWe do not knowingly collect unnecessary personal information.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 6. Admission Inquiries
            PolicySectionCard(
                sectionNumber = "6",
                title = "Admission Inquiries"
            ) {
                Text("Information submitted through admission inquiry forms, such as:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                PolicyBulletList(listOf(
                    "Student information",
                    "Parent information",
                    "Contact details"
                ))
                // Lowercase again because it finishes the sentence begun by the lead-in at 231,
                // with the list in between, so these three calls must stay in this order.
                Text(
                    text = "is used to respond to admission inquiries, contact interested families, and provide coaching information.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 7. Notifications
            PolicySectionCard(
                sectionNumber = "7",
                title = "Notifications"
            ) {
                Text("We may send:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                PolicyBulletList(listOf(
                    "Homework notifications",
                    "Test notifications",
                    "Class notifications",
                    "Important institute announcements"
                ))
                // The closing note points users to device settings; this screen offers no in-app
                // control for notifications.
                Text(
                    text = "Notifications are delivered through Firebase Cloud Messaging (FCM). You can manage notification preferences from your device settings.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 8. Data Security
            PolicySectionCard(
                sectionNumber = "8",
                title = "Data Security"
            ) {
                Text("We use reasonable technical and organizational measures to protect your information, including:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                PolicyBulletList(listOf(
                    "Firebase Authentication",
                    "Secure cloud infrastructure",
                    "Role-based access controls",
                    "Managed secure communication channels"
                ))
                // Closing sentence after the list, in the same muted onSurfaceVariant colour as
                // the lead-in.
                Text(
                    text = "Credentials such as passwords are handled through secure authentication systems.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 9. Data Retention
            PolicySectionCard(
                sectionNumber = "9",
                title = "Data Retention"
            ) {
                Text("We retain personal information for as long as it is reasonably necessary for:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                PolicyBulletList(listOf(
                    "Account management",
                    "Academic records",
                    "Legal compliance",
                    "Security purposes"
                ))
                // Deletion requests are handled through the contact section at the end of this
                // screen; nothing here triggers deletion directly.
                Text(
                    text = "Users may request account and data deletion by contacting Future Academy.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 10. Your Rights and Choices
            PolicySectionCard(
                sectionNumber = "10",
                title = "Your Rights and Choices"
            ) {
                Text("You may:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                // A list with no closing paragraph, so the card ends right after the list's bottom
                // padding.
                PolicyBulletList(listOf(
                    "Request deletion of your account",
                    "Request correction of incorrect information",
                    "Ask questions about your data",
                    "Delete the app from your device at any time"
                ))
            }

            // 11. Third-Party Links and Services
            PolicySectionCard(
                sectionNumber = "11",
                title = "Third-Party Links and Services"
            ) {
                Text("The app may contain references or integrations with:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                PolicyBulletList(listOf(
                    "Google services",
                    "Firebase services",
                    "External contact methods such as phone or email"
                ))
                // Placed after the list so it follows the named integrations it refers to.
                Text(
                    text = "Future Academy is not responsible for third-party privacy practices.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 12. Changes to This Privacy Policy
            PolicySectionCard(
                sectionNumber = "12",
                title = "Changes to This Privacy Policy"
            ) {
                // The escaped quotes name the label used in the top bar subtitle, so that subtitle
                // text and this wording should stay in step.
                Text(
                    text = "We may update this Privacy Policy periodically.\n\nAny updates will be reflected through the app and the \"Last Updated\" date.",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // 13. Contact Us
            PolicySectionCard(
                sectionNumber = "13",
                title = "Contact Us"
            ) {
                // Lead-in for the contact block; the 4dp spacers before and after the Surface add
                // to the section column's xs spacing.
                Text("For questions, privacy concerns, data-related requests or complaints, contact:", color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
                Spacer(Modifier.height(4.dp))
                // A rounded, half-transparent surfaceVariant panel that sets the contact details
                // apart from the card behind them.
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.5f)
                ) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(FASpacing.md),
                        verticalArrangement = Arrangement.spacedBy(FASpacing.xxs),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text("Future Academy", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurface)
                        // Shown in the primary colour, but this Text is not clickable; sending
                        // email happens only through the "Email Us" button.
                        Text("Email: $PRIVACY_CONTACT_EMAIL", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
                        // Displays the unfiltered constant; only the dialer intent gets the
                        // cleaned form.
                        Text("Phone: $PRIVACY_CONTACT_PHONE", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                    }
                }
                Spacer(Modifier.height(4.dp))
                // The row holds one button, and weight(1f) makes it take the whole row width,
                // matching the full-width outlined button in the next row.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                    verticalAlignment = Alignment.Top
                ) {
                    // Runs only on click, using the Context captured during composition; any
                    // failure is handled inside the launcher, so nothing reaches the UI from here.
                    FAButton(
                        onClick = { launchPrivacyEmailIntent(context, PRIVACY_CONTACT_EMAIL) },
                        modifier = Modifier.weight(1f)
                    ) {
                        Text("Email Us")
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                    verticalAlignment = Alignment.Top
                ) {
                    // The second contact action goes in its own row with fillMaxWidth, so the two
                    // buttons stack vertically instead of sharing one row.
                    FAOutlinedButton(
                        onClick = { launchPrivacyDialerIntent(context, PRIVACY_CONTACT_PHONE) },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Text("Call Us")
                    }
                }
            }
        }
    }
}

/**
 * Wraps section content in a full-width FACard. It draws a header row with a 26dp circular badge
 * holding sectionNumber and a bold title, then a 2dp spacer, then calls content inside a Column
 * spaced by xs. Because content has a ColumnScope receiver, callers can use column-only modifiers,
 * and every child they emit gets that xs spacing. sectionNumber is a String, so the caller chooses
 * the label and the card does no numbering of its own.
 */
@Composable
internal fun PolicySectionCard(
    sectionNumber: String,
    title: String,
    content: @Composable ColumnScope.() -> Unit
) {
    FACard(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = FASpacing.md
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FASpacing.xs),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)
            ) {
                // The modifier order matters: size sets a 26dp square, clip makes it a circle, and
                // background is drawn after the clip so the fill is circular. Putting background
                // before clip would paint a square.
                Box(
                    modifier = Modifier
                        .size(26.dp)
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primaryContainer),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = sectionNumber,
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelMedium,
                        fontWeight = FontWeight.Bold
                    )
                }
                Text(
                    text = title,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.Bold
                )
            }
            // Sits between the header row and the content, so the gap there is xs plus 2dp,
            // slightly wider than the gap between body items.
            Spacer(Modifier.height(2.dp))
            // Called last inside the Column, so whatever the caller emits stacks below the header
            // with the same xs spacing.
            content()
        }
    }
}

/**
 * Private helper that gives the group labels in section 1 one style: primary colour, titleSmall,
 * semi-bold.
 */
@Composable
private fun PolicySubheading(title: String) {
    Text(
        text = title,
        color = MaterialTheme.colorScheme.primary,
        style = MaterialTheme.typography.titleSmall,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Draws each string as a row with a bold primary "•" and the text, 8dp apart, with 4dp between
 * rows and 4dp of vertical padding around the list. An empty list still takes 8dp of height from
 * that padding. Duplicate strings are drawn once per occurrence.
 */
@Composable
internal fun PolicyBulletList(list: List<String>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Items are drawn in list order with a plain forEach and no keys, which is enough for
        // these fixed, static lists.
        list.forEach { item ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Top alignment keeps the bullet level with the first line when a long item wraps
                // onto several lines.
                Text(
                    text = "•",
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.bodyMedium,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = item,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }
}

/**
 * ACTION_SENDTO with a mailto: URI only matches apps that handle that scheme, and EXTRA_SUBJECT
 * pre-fills the subject line. Any exception from startActivity, such as ActivityNotFoundException
 * when nothing can handle the URI, is caught and shown as a short Toast, so a failed launch does
 * not crash the screen.
 */
private fun launchPrivacyEmailIntent(context: Context, email: String) {
    try {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // The address is joined straight into the URI string; Uri.parse does no validation, so
            // the outcome depends only on the constant passed in.
            data = Uri.parse("mailto:$email")
            putExtra(Intent.EXTRA_SUBJECT, "Privacy & Data Query - Future Academy")
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        // The Toast shows the address, so the user can still copy or note it when no email app is
        // present.
        Toast.makeText(context, "No email app found to send to $email", Toast.LENGTH_SHORT).show()
    }
}

/**
 * Cleans the number and opens the system dialer with it pre-filled. ACTION_DIAL only fills in the
 * number without placing the call, so it needs no CALL_PHONE permission. If the launch throws, a
 * short Toast is shown instead.
 */
private fun launchPrivacyDialerIntent(context: Context, phone: String) {
    try {
        // Keeps only digits and '+'. For example, "+12 345 678" becomes "+12345678", and "(12)
        // 34-56" becomes "123456". Separators are dropped rather than encoded, so the tel URI
        // carries only the number.
        val cleanPhone = phone.trim().filter { it.isDigit() || it == '+' }
        val intent = Intent(Intent.ACTION_DIAL).apply {
            data = Uri.parse("tel:$cleanPhone")
        }
        context.startActivity(intent)
    } catch (e: Exception) {
        // Reports the original, unfiltered number, matching what the user saw in the contact card.
        Toast.makeText(context, "Unable to open phone dialer for $phone", Toast.LENGTH_SHORT).show()
    }
}
