/*
 * Provides the composables behind each item of the public home list and the cards, labels and
 * buttons those items share. Item functions are LazyItemScope extensions. Some draw directly, and
 * others build a helper object from their arguments and call its Content or invoke inside a with
 * block. The list state and coroutine scope reach only the hero and programs items, and the
 * programClickAction functions wrap the ScrollToBatchesForProgram objects as suspend calls.
 * Contact taps go through the launch*Intent helpers, and the footer writes to a MutableState that
 * PublicHomeScreen watches.
 */
package com.evnelor.app.presentation.publicinfo

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.outlined.Calculate
import androidx.compose.material.icons.outlined.School
import androidx.compose.material.icons.outlined.Science
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.evnelor.app.core.common.Constants
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.PublicBatch
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.skeleton.PublicCourseCardSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import kotlinx.coroutines.CoroutineScope

// ── The list items of PublicHomeScreenBody, in list order ─────────────────────

@Composable
internal fun LazyItemScope.heroSection(
    coroutineScope: CoroutineScope,
    listState: LazyListState,
    onNavigateToInquiry: (String?, String?) -> Unit
) {
    // A new PublicHomeCardItem is built on each recomposition from the scope, list state and
    // inquiry callback, and its Content runs in that object's scope.
    with(PublicHomeCardItem(coroutineScope, listState, onNavigateToInquiry)) { Content() }
}

// afterHeroPlaceholder, afterBatchesPlaceholder and beforeTeacherPlaceholder: the code gives no content for these
// items. afterHeroPlaceholder keeps index 2 (programs) and index 3 (batches heading), which the hero and program
// buttons scroll to.
@Composable
internal fun LazyItemScope.afterHeroPlaceholder() {
}

@Composable
internal fun LazyItemScope.exploreProgramsSection(coroutineScope: CoroutineScope, listState: LazyListState) {
    // Unlike the hero, this item gets no inquiry callback, only the scope and list state.
    with(PublicHomeScreenExploreItem(coroutineScope, listState)) { Content() }
}

@Composable
internal fun LazyItemScope.activeBatchesHeader() {
    // A title and a one-line hint are stacked with the small xs gap; the hint tells users that
    // tapping a batch card opens its details.
    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
        Text(
            text = "Active Batches",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface
        )
        Text(
            text = "Tap a batch to see its details and apply.",
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}

@Composable
internal fun LazyItemScope.batchesLoadingSection() {
    // One skeleton card stands in for the whole batch list while it loads, whatever the number of
    // batches that arrive.
    PublicCourseCardSkeleton()
}

@Composable
internal fun LazyItemScope.batchesErrorSection(viewModel: PublicHomeViewModel, uiState: State<PublicHomeUiState>) {
    // Passes the State holder itself, so the helper reads the value current when it draws rather
    // than one captured at this call.
    with(PublicHomeScreenErrorItem(viewModel, uiState)) { Content() }
}

@Composable
internal fun LazyItemScope.noBatchesSection() {
    // The subtitle points users to the admission inquiry as the next step when no batch can be
    // chosen.
    FAEmptyState(
        title = "No active batches right now",
        subtitle = "Send an admission inquiry and we will get in touch.",
        icon = Icons.Outlined.School
    )
}

@Composable
internal fun LazyItemScope.afterBatchesPlaceholder() {
}

@Composable
internal fun LazyItemScope.beforeTeacherPlaceholder() {
}

@Composable
internal fun LazyItemScope.meetYourTeacherSection(phoneText: String, emailText: String, context: Context) {
    // Delegates straight to MeetYourTeacherItem with the already resolved phone and email, so the
    // fallbacks are decided in PublicHomeScreen, not here.
    MeetYourTeacherItem(phoneText, emailText, context)
}

@Composable
internal fun LazyItemScope.inquirySection(onNavigateToInquiry: (String?, String?) -> Unit, phoneText: String, context: Context) {
    // Receives the inquiry callback and the phone but not the email.
    InquiryItem(onNavigateToInquiry, phoneText, context)
}

@Composable
internal fun LazyItemScope.contactSection(
    instituteName: String,
    addressText: String,
    context: Context,
    phoneText: String,
    emailText: String
) {
    // This helper is drawn through invoke rather than a Content function, unlike the hero,
    // programs, error and footer items.
    with(PublicHomeContactItem(instituteName, addressText, context, phoneText, emailText)) { invoke() }
}

@Composable
internal fun LazyItemScope.footerSection(instituteName: String, activeFooterModal: MutableState<FooterModalType?>) {
    // The footer gets the MutableState itself; a value it writes is picked up by the
    // LaunchedEffect in PublicHomeScreen, which navigates and then resets it to null.
    with(PublicHomeFooterItem(instituteName, activeFooterModal)) { Content() }
}

// ── Pieces the items call ─────────────────────────────────────────────────────

internal suspend fun programClickAction1(listState: LazyListState) = ScrollToBatchesForProgram1(listState)()

/**
 * Like programClickAction1, each of these builds a fresh scroll object and invokes it at once;
 * because they suspend, they must be called from a coroutine, such as one launched in the shared
 * scope.
 */
internal suspend fun programClickAction2(listState: LazyListState) = ScrollToBatchesForProgram2(listState)()

internal suspend fun programClickAction3(listState: LazyListState) = ScrollToBatchesForProgram3(listState)()

internal suspend fun programClickAction4(listState: LazyListState) = ScrollToBatchesForProgram4(listState)()

@Composable
internal fun HeroEducationalGraphic() {
    // A fixed 120dp banner tinted with primaryContainer at half opacity; it clips to 16dp rounded
    // corners before drawing the background, so the tint follows the corners.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(120.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Three decorative icons spread with SpaceEvenly; a null contentDescription keeps screen
        // readers from announcing them.
        listOf(Icons.Outlined.Calculate, Icons.Outlined.School, Icons.Outlined.Science).forEach { icon ->
            Icon(icon, contentDescription = null, modifier = Modifier.size(40.dp), tint = MaterialTheme.colorScheme.primary)
        }
    }
}

/**
 * Only the full-width Join Now button calls onJoinNow; the FACard is given no click handler here.
 */
@Composable
internal fun ProgramVisualCard(
    title: String,
    subject: String,
    description: String,
    badge: String,
    mainIcon: ImageVector,
    subIcon: ImageVector,
    onJoinNow: () -> Unit
) {
    FACard(modifier = Modifier.fillMaxWidth()) {
        Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 48dp tile that layers two icons: the 28dp main icon in the centre and the 14dp
                // sub icon pinned to the bottom-end corner; Box draws later children on top, so
                // the sub icon overlaps the main one.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .background(MaterialTheme.colorScheme.primaryContainer),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(mainIcon, contentDescription = null, modifier = Modifier.size(28.dp), tint = MaterialTheme.colorScheme.primary)
                    Icon(
                        subIcon,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp).align(Alignment.BottomEnd),
                        tint = MaterialTheme.colorScheme.secondary
                    )
                }
                // weight(1f) gives the title column all width left after the tile and badge, which
                // keeps the badge at the row's end and lets long titles wrap instead of pushing it
                // off.
                Column(modifier = Modifier.weight(1f)) {
                    Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                    Text(subject, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
                }
                FABadge(text = badge, type = FABadgeType.INFO)
            }
            Text(description, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
            FAOutlinedButton(onClick = onJoinNow, modifier = Modifier.fillMaxWidth()) {
                Text("Join Now")
            }
        }
    }
}

@Composable
internal fun PublicBatchVisualCard(batch: PublicBatch, onClick: () -> Unit) {
    // Unlike ProgramVisualCard, the whole card is clickable through onClick.
    FACard(modifier = Modifier.fillMaxWidth(), onClick = onClick) {
        Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
            // The image is skipped for a null, empty or whitespace-only URL; otherwise it fills
            // the width at 16:9, so a 320dp wide card gets a 180dp tall crop.
            if (!batch.thumbnailUrl.isNullOrBlank()) {
                AsyncImage(
                    model = batch.thumbnailUrl,
                    contentDescription = batch.name,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(16f / 9f)
                        .clip(RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            Text(batch.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            // Subject and timing are each omitted when blank, so a batch with only a name shows
            // just the title, plus any image.
            if (batch.subject.isNotBlank()) {
                Text(batch.subject, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
            }
            if (batch.timing.isNotBlank()) {
                FABadge(text = batch.timing, type = FABadgeType.NEUTRAL)
            }
        }
    }
}

@Composable
internal fun RowScope.InquiryButtonLabel() {
    // Icon, 8dp gap and label form a button's row content; as a RowScope extension it can only be
    // called inside a Row-based content lambda.
    Icon(Icons.AutoMirrored.Filled.Send, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Send Inquiry")
}

@Composable
internal fun RowScope.InquiryOutlinedButtonLabel() {
    // Same 18dp icon and 8dp gap as InquiryButtonLabel, with the call icon and text.
    Icon(Icons.Default.Call, contentDescription = null, modifier = Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Call Us")
}

/**
 * The "visit us" card: address, directions, call and e-mail.
 */
@Composable
internal fun ColumnScope.PublicHomeVisitCardContent(
    instituteName: String,
    addressText: String,
    context: Context,
    phoneText: String,
    emailText: String
) {
    // An inner Column supplies the sm spacing between rows, whatever spacing the caller's column
    // uses.
    Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        Text(instituteName, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
            Icon(Icons.Default.LocationOn, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
            Text(addressText, style = MaterialTheme.typography.bodyMedium, color = MaterialTheme.colorScheme.onSurfaceVariant)
        }
        // Directions always open Constants.ACADEMY_MAPS_LOCATION_URL; addressText changes only the
        // displayed text, not the map destination.
        FAButton(
            onClick = { launchUrlIntent(context, Constants.ACADEMY_MAPS_LOCATION_URL) },
            modifier = Modifier.fillMaxWidth()
        ) {
            Text("Get Directions")
        }
        Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            // The two buttons share the row equally through weight(1f); the dialer helper receives
            // phoneText as displayed and strips it to digits and '+' itself.
            FAOutlinedButton(onClick = { launchDialerIntent(context, phoneText) }, modifier = Modifier.weight(1f)) {
                Text("Call")
            }
            FAOutlinedButton(onClick = { launchEmailIntent(context, emailText) }, modifier = Modifier.weight(1f)) {
                Text("Email")
            }
        }
    }
}

@Composable
internal fun SocialMediaButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    icon: Painter,
    tint: Color
) {
    // The caller sets the width through modifier; the inner Column fills the card and centres the
    // icon above the label.
    OutlinedCard(onClick = onClick, modifier = modifier) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(vertical = FASpacing.xs),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Icon(painter = icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = tint)
            // maxLines = 1 cuts a long label rather than letting it wrap to a second line.
            Text(text, style = MaterialTheme.typography.labelSmall, maxLines = 1)
        }
    }
}

@Composable
internal fun FASignInCard(
    title: String,
    subtitle: String,
    buttonText: String,
    onSignInClick: () -> Unit
) {
    // Draws only a padded Column of title, subtitle and full-width button; no card surface is
    // created in this function.
    Column(
        modifier = Modifier.fillMaxWidth().padding(FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Text(subtitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
        FAButton(onClick = onSignInClick, modifier = Modifier.fillMaxWidth()) {
            Text(buttonText)
        }
    }
}
