/*
 * Draws loading placeholders for the student screens. Each public composable arranges
 * FASkeletonBox, FASkeletonLine and the shared card, avatar and list-item skeletons roughly in the
 * shape of that screen's finished content. None of them holds state or takes data. The only input
 * is a Modifier, which each one chains before its own fillMaxSize and padding, so the caller's
 * modifiers wrap the outside. Screens built on LazyColumn compose rows only as they enter the
 * viewport, while the Column-based ones compose every placeholder at once, so their fixed repeat
 * counts bound the work. Sizes, spacing and shapes come from the FASpacing, FADimensions and
 * FAShapes theme objects, apart from a few literal dp widths.
 */
package com.evnelor.app.presentation.components.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.evnelor.app.core.theme.FADimensions
import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.card.FAOutlinedCard
import com.evnelor.app.presentation.components.state.FASkeletonBox

// ── Home / dashboard ────────────────────────────────────────────────────────

@Composable
fun StudentHomeScreenSkeleton(modifier: Modifier = Modifier) {
    // Horizontal padding sits on the modifier, outside the list. Vertical padding is
    // contentPadding, so it scrolls with the items and gives the first and last cards their gap
    // from the edges instead of acting as a fixed inset around the viewport.
    LazyColumn(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.md),
        contentPadding = PaddingValues(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        // Six identical dashboard card placeholders. The count is fixed by these calls, so showing
        // more or fewer rows means adding or removing item calls.
        item { FADashboardCardSkeleton() }
        item { FADashboardCardSkeleton() }
        item { FADashboardCardSkeleton() }
        item { FADashboardCardSkeleton() }
        item { FADashboardCardSkeleton() }
        item { FADashboardCardSkeleton() }
    }
}

/**
 * Builds the profile placeholder as a lazy list of four entries: a centred large avatar, two
 * three-line cards, and a full-width block that takes the button's height and shape so it fills
 * the same footprint as a real button.
 */
@Composable
fun StudentProfileScreenSkeleton(modifier: Modifier = Modifier) {
    LazyColumn(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.md),
        contentPadding = PaddingValues(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        // The full-width Box with centred content alignment is what centres the avatar; placed
        // directly as the item, the avatar would sit at the start edge.
        item { Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { FAAvatarSkeleton(size = FADimensions.avatarSizeLarge) } }
        item { FACardSkeleton(lines = 3) }
        item { FACardSkeleton(lines = 3) }
        item { FASkeletonBox(height = FADimensions.buttonHeight, shape = FAShapes.button, modifier = Modifier.fillMaxWidth()) }
    }
}

// ── Attendance ──────────────────────────────────────────────────────────────

@Composable
fun StudentAttendanceScreenSkeleton(modifier: Modifier = Modifier) {
    // A plain Column with no scroll modifier, so every child below is composed and measured at
    // once. Rows that exceed the fillMaxSize height fall outside the visible area and cannot be
    // scrolled into view.
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.md).padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        FACard(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                // The differing widthFraction values give the three lines ragged lengths, like
                // real wrapped text, instead of a uniform block.
                FASkeletonLine(); FASkeletonLine(widthFraction = 0.6f); FASkeletonLine(widthFraction = 0.8f)
            }
        }
        // A fixed 120.dp by 16.dp label-sized block separates the summary card from the rows
        // below.
        FASkeletonBox(width = 120.dp, height = 16.dp)
        // Three outlined rows. Each is a touch-target-sized avatar, a small spacer and a weighted
        // column of two lines.
        repeat(3) {
            FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    FAAvatarSkeleton(size = FADimensions.minTouchTarget)
                    Spacer(Modifier.width(FASpacing.sm))
                    // weight(1f) lets the text column take only the width left after the avatar
                    // and spacer are measured, so the lines cannot push the avatar out of the row.
                    // Without it, the column would size to its own content.
                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                        FASkeletonLine(); FASkeletonLine(widthFraction = 0.5f)
                    }
                }
            }
        }
    }
}

// ── Fees ────────────────────────────────────────────────────────────────────

@Composable
fun StudentFeesScreenSkeleton(modifier: Modifier = Modifier) {
    // Follows the same Column layout as attendance: a summary card, a large button block, a label
    // block, then two outlined rows.
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.md).padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        FACard(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                FASkeletonLine(); FASkeletonLine(widthFraction = 0.7f); FASkeletonLine(widthFraction = 0.4f)
            }
        }
        // Uses buttonHeightLarge together with the button shape, so this block matches the large
        // button size rather than the standard height used on the profile placeholder.
        FASkeletonBox(height = FADimensions.buttonHeightLarge, shape = FAShapes.button, modifier = Modifier.fillMaxWidth())
        FASkeletonBox(width = 140.dp, height = 16.dp)
        repeat(2) {
            FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
                // Each row stacks the avatar row above a 30% line, and the column's sm spacing
                // separates the two.
                Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        FAAvatarSkeleton(size = FADimensions.minTouchTarget)
                        Spacer(Modifier.width(FASpacing.sm))
                        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                            FASkeletonLine()
                            FASkeletonLine(widthFraction = 0.5f)
                        }
                    }
                    FASkeletonLine(widthFraction = 0.3f)
                }
            }
        }
    }
}

/**
 * Lays out a summary card, an outlined card of three split rows and a large button block. The
 * horizontal inset here is FASpacing.screenHorizontal, where the neighbouring screens use
 * FASpacing.md.
 */
@Composable
fun StudentFeePaymentScreenSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.screenHorizontal).padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        FACard(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                FASkeletonLine(); FASkeletonLine(widthFraction = 0.5f); FASkeletonLine(widthFraction = 0.7f)
            }
        }
        FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
            repeat(3) {
                // Compose measures the two unweighted lines first and hands the weighted Spacer
                // whatever width remains. That pushes the 30% line to the trailing edge, so each
                // row reads as a left and right pair.
                Row(modifier = Modifier.fillMaxWidth().padding(vertical = FASpacing.xs), verticalAlignment = Alignment.CenterVertically) {
                    FASkeletonLine(widthFraction = 0.4f)
                    Spacer(Modifier.weight(1f))
                    FASkeletonLine(widthFraction = 0.3f)
                }
            }
        }
        FASkeletonBox(height = FADimensions.buttonHeightLarge, shape = FAShapes.button, modifier = Modifier.fillMaxWidth())
    }
}

// ── Classes ─────────────────────────────────────────────────────────────────

@Composable
fun StudentClassesScreenSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.md).padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        // Filter chips
        Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            // Two chip-shaped blocks of different widths stand in for a filter row; the Row wraps
            // its content, so they stay at the start edge.
            FASkeletonBox(width = 120.dp, height = 32.dp, shape = FAShapes.chip)
            FASkeletonBox(width = 100.dp, height = 32.dp, shape = FAShapes.chip)
        }
        repeat(3) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                    FASkeletonLine(); FASkeletonLine(widthFraction = 0.7f); FASkeletonLine(widthFraction = 0.4f)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Dp times Float yields Dp, so each badge is twice the line height wide
                        // and one line tall. For example, a 12.dp line height gives a 24.dp by
                        // 12.dp badge.
                        FASkeletonBox(width = FADimensions.skeletonLineHeight * 2f, height = FADimensions.skeletonLineHeight, shape = FAShapes.badge)
                        Spacer(Modifier.width(FASpacing.sm))
                        FASkeletonBox(width = FADimensions.skeletonLineHeight * 2f, height = FADimensions.skeletonLineHeight, shape = FAShapes.badge)
                    }
                }
            }
        }
    }
}

// ── Materials ───────────────────────────────────────────────────────────────

@Composable
fun StudentMaterialsScreenSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.md).padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        // Filter chips
        Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            // Three chips of uneven literal widths, so the filter row does not look
            // machine-regular.
            FASkeletonBox(width = 80.dp, height = 32.dp, shape = FAShapes.chip)
            FASkeletonBox(width = 70.dp, height = 32.dp, shape = FAShapes.chip)
            FASkeletonBox(width = 95.dp, height = 32.dp, shape = FAShapes.chip)
        }
        repeat(3) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    FAAvatarSkeleton(size = FADimensions.minTouchTarget)
                    Spacer(Modifier.width(FASpacing.sm))
                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                        FASkeletonLine(); FASkeletonLine(widthFraction = 0.6f)
                    }
                    // This second touch-target avatar lands at the trailing edge because the
                    // weighted column in between has absorbed all the free width, giving each card
                    // icons on both ends.
                    FAAvatarSkeleton(size = FADimensions.minTouchTarget)
                }
            }
        }
    }
}

// ── Tests ───────────────────────────────────────────────────────────────────

@Composable
fun StudentTestsScreenSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.md).padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        // A chip row like the one on the classes screen, with two widths of its own.
        Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
            FASkeletonBox(width = 110.dp, height = 32.dp, shape = FAShapes.chip)
            FASkeletonBox(width = 90.dp, height = 32.dp, shape = FAShapes.chip)
        }
        repeat(3) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                            FASkeletonLine(); FASkeletonLine(widthFraction = 0.6f); FASkeletonLine(widthFraction = 0.4f)
                        }
                        // The trailing badge is four line heights wide by one and a half tall, for
                        // example 48.dp by 18.dp for a 12.dp line, and the weighted column beside
                        // it takes the rest of the row.
                        FASkeletonBox(width = FADimensions.skeletonLineHeight * 4f, height = FADimensions.skeletonLineHeight * 1.5f, shape = FAShapes.badge)
                    }
                }
            }
        }
    }
}

/**
 * Stacks a two-ended header row, a 6.dp full-width strip, a four-line card and four outlined rows.
 * padding(FASpacing.screenHorizontal) insets all four sides, and the vertical md padding after it
 * adds further to the top and bottom.
 */
@Composable
fun LiveTestScreenSkeleton(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxSize().padding(FASpacing.screenHorizontal).padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        // SpaceBetween pins the label block to the start and the badge to the end. It needs
        // fillMaxWidth, because a content-sized row has no spare room to distribute.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            FASkeletonBox(width = 100.dp, height = 16.dp)
            FASkeletonBox(width = 75.dp, height = 24.dp, shape = FAShapes.badge)
        }
        FASkeletonBox(height = 6.dp, shape = FAShapes.badge, modifier = Modifier.fillMaxWidth())
        FACard(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                FASkeletonLine(); FASkeletonLine(widthFraction = 0.8f)
                FASkeletonLine(widthFraction = 0.6f); FASkeletonLine(widthFraction = 0.7f)
            }
        }
        repeat(4) {
            FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A square minTouchTarget box with the badge shape stands where other rows use
                    // an avatar, and xxs spacing keeps this row's two lines tighter than
                    // elsewhere.
                    FASkeletonBox(width = FADimensions.minTouchTarget, height = FADimensions.minTouchTarget, shape = FAShapes.badge)
                    Spacer(Modifier.width(FASpacing.sm))
                    Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(FASpacing.xxs)) {
                        FASkeletonLine(); FASkeletonLine(widthFraction = 0.6f)
                    }
                }
            }
        }
    }
}

@Composable
fun TestResultScreenSkeleton(modifier: Modifier = Modifier) {
    // Uses the same lazy layout and padding split as the home placeholder: two summary cards, a
    // label block, then list rows.
    LazyColumn(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.md),
        contentPadding = PaddingValues(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        item { FACard(modifier = Modifier.fillMaxWidth()) { Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) { FASkeletonLine(widthFraction = 0.5f); FASkeletonLine(widthFraction = 0.3f); FASkeletonLine(widthFraction = 0.4f) } } }
        item { FACard(modifier = Modifier.fillMaxWidth()) { Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) { FASkeletonLine(widthFraction = 0.4f); FASkeletonLine(); FASkeletonLine(widthFraction = 0.6f) } } }
        item { FASkeletonBox(width = 120.dp, height = 16.dp) }
        // items(3) adds three lazy entries in one call, the same as three separate item calls,
        // each drawing FAListItemSkeleton.
        items(3) { FAListItemSkeleton() }
    }
}

// ── Notifications ───────────────────────────────────────────────────────────

@Composable
fun StudentNotificationsScreenSkeleton(modifier: Modifier = Modifier) {
    // Shows a header card followed by four notification-shaped cards in a non-scrolling Column.
    Column(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.md).padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        FACard(modifier = Modifier.fillMaxWidth()) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                FASkeletonLine(widthFraction = 0.3f)
                // Only the height is set, at 0.8 of a line height, so the width falls to
                // FASkeletonBox's own default. SpaceBetween places the box at the end opposite the
                // 30% line.
                FASkeletonBox(height = FADimensions.skeletonLineHeight * 0.8f)
            }
        }
        repeat(4) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                    // Each card opens with a 50% and a 20% line pushed to opposite edges, followed
                    // by two body lines under xs spacing.
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                        FASkeletonLine(widthFraction = 0.5f)
                        FASkeletonLine(widthFraction = 0.2f)
                    }
                    FASkeletonLine(widthFraction = 0.7f); FASkeletonLine(widthFraction = 0.5f)
                }
            }
        }
    }
}

// ── Batch ───────────────────────────────────────────────────────────────────

@Composable
fun StudentBatchScreenSkeleton(modifier: Modifier = Modifier) {
    // Three three-line cards, each with a different widthFraction pattern, so the rows do not
    // repeat the same silhouette.
    LazyColumn(
        modifier = modifier.fillMaxSize().padding(horizontal = FASpacing.md),
        contentPadding = PaddingValues(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md),
    ) {
        item { FACard(modifier = Modifier.fillMaxWidth()) { Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) { FASkeletonLine(); FASkeletonLine(widthFraction = 0.6f); FASkeletonLine(widthFraction = 0.8f) } } }
        item { FACard(modifier = Modifier.fillMaxWidth()) { Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) { FASkeletonLine(widthFraction = 0.5f); FASkeletonLine(); FASkeletonLine(widthFraction = 0.4f) } } }
        item { FACard(modifier = Modifier.fillMaxWidth()) { Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) { FASkeletonLine(widthFraction = 0.3f); FASkeletonLine(); FASkeletonLine(widthFraction = 0.5f) } } }
    }
}
