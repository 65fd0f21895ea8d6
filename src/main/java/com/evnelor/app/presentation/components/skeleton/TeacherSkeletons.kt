/*
 * Draws loading placeholders for the teacher screens. Each public composable takes only an
 * optional modifier, applies it to its root Column, and builds a fixed layout from FASkeletonBox
 * shapes inside FACard and FAOutlinedCard containers, with FASkeletonSection used once, in the
 * dashboard. Row counts and box sizes are fixed in code, either as literal dp values or as
 * FASpacing, FADimensions and FAShapes tokens, and never depend on data. The functions share no
 * state and do not call one another, so each can be shown alone. Only the dashboard and student
 * detail skeletons scroll; the rest lay out a fixed column.
 */
package com.evnelor.app.presentation.components.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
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
import com.evnelor.app.presentation.components.state.FASkeletonSection

/**
 * Skeleton placeholder composables for Teacher role screens,
 * built from FASkeletonBox primitives.
 */

// ===========================================================================
//  TeacherDashboardScreenSkeleton
// ===========================================================================

@Composable
fun TeacherDashboardScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the teacher dashboard placeholder as one scrolling column. fillMaxSize comes before
    // verticalScroll, so the parent's bounds become the viewport and any taller content scrolls
    // inside it. rememberScrollState keeps the offset across recompositions. Unlike most skeletons
    // below, no horizontal padding is applied here, so the boxes reach the edges of the width the
    // caller provides.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        // This leading spacer is the first child of a spacedBy(md) column, so the arrangement
        // still adds its gap after it. The first card therefore starts xs plus md below the top:
        // 20.dp if xs were 4.dp and md 16.dp.
        Spacer(modifier = Modifier.height(FASpacing.xs))

        // Highlighted card with a tinted container
        FACard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.5f)
            )
        ) {
            // The card above has a primaryContainer colour at half alpha, so this row sits on a
            // tint. The padding is set on the Row itself, which insets the icon box and the 180.dp
            // line by md inside the card's content area.
            Row(
                modifier = Modifier.padding(FASpacing.md),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 24.dp square with the extraSmall shape stands in for a leading icon. The sm
                // spacer separates it from the text line.
                FASkeletonBox(width = 24.dp, height = 24.dp, shape = FAShapes.extraSmall)
                Spacer(modifier = Modifier.width(FASpacing.sm))
                FASkeletonBox(width = 180.dp, height = 14.dp)
            }
        }

        // Stat cards row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.sm),
            verticalAlignment = Alignment.Top
        ) {
            // Each stat card has weight(1f), so the two cards split the row width left after the
            // sm gap. For a 360.dp row and an 8.dp gap, each card gets (360 − 8) / 2 = 176.dp. The
            // Top alignment keeps both cards flush at the top if their heights ever differ.
            FACard(
                modifier = Modifier.weight(1f)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    // The weighted spacer takes all width left between the 100.dp label and the
                    // 24.dp icon, which pushes the icon to the right edge. This works only because
                    // both the inner Column and this Row fill the card's width.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        FASkeletonBox(width = 100.dp, height = 14.dp)
                        Spacer(modifier = Modifier.weight(1f))
                        FASkeletonBox(width = 24.dp, height = 24.dp)
                    }
                    Spacer(modifier = Modifier.height(FASpacing.xs))
                    FASkeletonBox(width = 60.dp, height = 28.dp)
                    // xs / 2 divides a Dp by an Int and gives half of xs. An xs of 4.dp puts 2.dp
                    // between the 28.dp value box and the 12.dp caption.
                    Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                    FASkeletonBox(width = 80.dp, height = 12.dp)
                }
            }

            // This second stat card copies the first box for box. The two halves of the row stay
            // the same height only while both cards keep the same content.
            FACard(
                modifier = Modifier.weight(1f)
            ) {
                Column(modifier = Modifier.fillMaxWidth()) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        FASkeletonBox(width = 100.dp, height = 14.dp)
                        Spacer(modifier = Modifier.weight(1f))
                        FASkeletonBox(width = 24.dp, height = 24.dp)
                    }
                    Spacer(modifier = Modifier.height(FASpacing.xs))
                    FASkeletonBox(width = 60.dp, height = 28.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                    FASkeletonBox(width = 80.dp, height = 12.dp)
                }
            }
        }

        // Large button placeholder
        FASkeletonBox(
            modifier = Modifier.fillMaxWidth(),
            height = FADimensions.buttonHeightLarge,
            shape = FAShapes.button
        )

        // This extra spacer sits between two spacedBy gaps, so the button and the section title
        // end up md + xs + md apart, not just md.
        Spacer(modifier = Modifier.height(FASpacing.xs))

        // Section title
        FASkeletonBox(
            width = 130.dp,
            height = 18.dp
        )

        // Quick action cards row 1
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            // Each quick-action tile is an outlined card with weight(1f), holding a centered 32.dp
            // square over an 80.dp line, with md padding. This row and the next one share the same
            // layout, which gives a two-by-two grid of four equal tiles.
            FAOutlinedCard(
                modifier = Modifier.weight(1f)
            ) {
                Column(
                    modifier = Modifier.padding(FASpacing.md),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    FASkeletonBox(width = 32.dp, height = 32.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                    FASkeletonBox(width = 80.dp, height = 14.dp)
                }
            }
            FAOutlinedCard(
                modifier = Modifier.weight(1f)
            ) {
                Column(
                    modifier = Modifier.padding(FASpacing.md),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    FASkeletonBox(width = 32.dp, height = 32.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                    FASkeletonBox(width = 80.dp, height = 14.dp)
                }
            }
        }

        // Quick action cards row 2
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            // The second row of tiles copies the first, so the grid's columns line up because both
            // rows split the same width with the same sm gap.
            FAOutlinedCard(
                modifier = Modifier.weight(1f)
            ) {
                Column(
                    modifier = Modifier.padding(FASpacing.md),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    FASkeletonBox(width = 32.dp, height = 32.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                    FASkeletonBox(width = 80.dp, height = 14.dp)
                }
            }
            FAOutlinedCard(
                modifier = Modifier.weight(1f)
            ) {
                Column(
                    modifier = Modifier.padding(FASpacing.md),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    FASkeletonBox(width = 32.dp, height = 32.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                    FASkeletonBox(width = 80.dp, height = 14.dp)
                }
            }
        }

        // As with the spacer above the section title, this puts md + xs + md between the last tile
        // row and the titled section.
        Spacer(modifier = Modifier.height(FASpacing.xs))

        // Section with title and action
        FASkeletonSection(
            titleWidth = 140.dp,
            showAction = true,
            actionWidth = 80.dp
        ) {
            // This card is passed as the content of FASkeletonSection. The title and action widths
            // are the arguments given just above.
            FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
                // The single card given to FASkeletonSection holds two stacked lines, 160.dp and
                // 110.dp wide, separated by half of xs.
                Column(modifier = Modifier.fillMaxWidth()) {
                    FASkeletonBox(width = 160.dp, height = 14.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                    FASkeletonBox(width = 110.dp, height = 12.dp)
                }
            }
        }

        // This trailing spacer adds room at the end of the scroll. The last card ends md + sm
        // above the bottom of the content: one arrangement gap plus the spacer.
        Spacer(modifier = Modifier.height(FASpacing.sm))
    }
}

// ===========================================================================
//  StudentListScreenSkeleton
// ===========================================================================

@Composable
fun StudentListScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the student list placeholder without scrolling. The padding comes after
    // fillMaxSize, so it insets the content inside the full area: screenHorizontal on both sides
    // and sm at the top and bottom. The sm arrangement gap separates the header line from the
    // first card and each card from the next.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.sm),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        // This 150.dp header line is drawn once, above the repeated rows.
        FASkeletonBox(width = 150.dp, height = 16.dp)

        // Always draws exactly five rows, however many entries the real list holds.
        repeat(5) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each row has a 40.dp leading square, an md gap, a weighted two-line column
                    // and a 56 by 20 trailing box. weight(1f) gives the column all the width the
                    // fixed boxes leave, so the trailing box sits at the right edge even though
                    // the text lines inside are narrower.
                    FASkeletonBox(width = 40.dp, height = 40.dp)
                    Spacer(modifier = Modifier.width(FASpacing.md))
                    Column(modifier = Modifier.weight(1f)) {
                        FASkeletonBox(width = 140.dp, height = 14.dp)
                        Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                        FASkeletonBox(width = 100.dp, height = 12.dp)
                    }
                    FASkeletonBox(width = 56.dp, height = 20.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  TeacherStudentDetailScreenSkeleton
// ===========================================================================

@Composable
fun TeacherStudentDetailScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the student detail placeholder as a scrolling column, like the dashboard.
    // fillMaxSize comes before verticalScroll, and no horizontal padding is added, so the side
    // insets come from the caller's modifier or parent.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        // As in the dashboard, the first card starts xs plus the md arrangement gap below the top.
        Spacer(modifier = Modifier.height(FASpacing.xs))

        // Profile header card
        FACard(modifier = Modifier.fillMaxWidth()) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 56.dp square leads the profile header. The text column next to it has no
                // weight, so it is only as wide as its widest line, 160.dp.
                FASkeletonBox(width = 56.dp, height = 56.dp)
                Spacer(modifier = Modifier.width(FASpacing.md))
                Column {
                    FASkeletonBox(width = 160.dp, height = 18.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                    FASkeletonBox(width = 120.dp, height = 12.dp)
                }
            }
        }

        // Detail cards
        FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
            // Each detail card holds a 16.dp-tall title and two 12.dp lines of 200.dp and 180.dp,
            // spaced sm apart. The next card is an exact copy.
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                FASkeletonBox(width = 120.dp, height = 16.dp)
                FASkeletonBox(width = 200.dp, height = 12.dp)
                FASkeletonBox(width = 180.dp, height = 12.dp)
            }
        }

        FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                FASkeletonBox(width = 120.dp, height = 16.dp)
                FASkeletonBox(width = 200.dp, height = 12.dp)
                FASkeletonBox(width = 180.dp, height = 12.dp)
            }
        }

        // Action buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            // Two buttons of FADimensions.buttonHeight share the row through weight(1f). No width
            // argument is passed, so their width comes only from the weight modifier, and each
            // gets half the width left after the sm gap.
            FASkeletonBox(
                modifier = Modifier.weight(1f),
                height = FADimensions.buttonHeight,
                shape = FAShapes.button
            )
            FASkeletonBox(
                modifier = Modifier.weight(1f),
                height = FADimensions.buttonHeight,
                shape = FAShapes.button
            )
        }
    }
}

// ===========================================================================
//  StudentFeeDetailScreenSkeleton
// ===========================================================================

@Composable
fun StudentFeeDetailScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the fee detail placeholder without scrolling. It uses md vertical padding and md
    // gaps, compared with sm in the list skeletons, so its blocks sit further apart.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        // Summary card
        FACard(modifier = Modifier.fillMaxWidth()) {
            // The summary card stacks three boxes spaced sm apart. The middle one is 28.dp tall,
            // the tallest in the card, between a 16.dp title and a 12.dp line.
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                FASkeletonBox(width = 140.dp, height = 16.dp)
                FASkeletonBox(width = 100.dp, height = 28.dp)
                FASkeletonBox(width = 180.dp, height = 12.dp)
            }
        }

        // Action buttons
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            // The two action buttons split the row equally through weight(1f) and take the
            // standard FADimensions.buttonHeight. Only the dashboard and form skeletons use
            // buttonHeightLarge.
            FASkeletonBox(
                modifier = Modifier.weight(1f),
                height = FADimensions.buttonHeight,
                shape = FAShapes.button
            )
            FASkeletonBox(
                modifier = Modifier.weight(1f),
                height = FADimensions.buttonHeight,
                shape = FAShapes.button
            )
        }

        // Section title
        FASkeletonBox(width = 130.dp, height = 16.dp)

        // Draws exactly two entries below the section title. Each has a weighted two-line column
        // on the left and a 64 by 16 box held at the right edge by that weight.
        repeat(2) {
            FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        FASkeletonBox(width = 120.dp, height = 14.dp)
                        Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                        FASkeletonBox(width = 90.dp, height = 12.dp)
                    }
                    FASkeletonBox(width = 64.dp, height = 16.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  BatchListScreenSkeleton
// ===========================================================================

@Composable
fun BatchListScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the batch list placeholder without scrolling, with screenHorizontal side padding
    // and sm above, below and between cards.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.sm),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        // Four cards, each with three lines (150, 110 and 90.dp wide) separated by xs inside the
        // card.
        repeat(4) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                    FASkeletonBox(width = 150.dp, height = 16.dp)
                    FASkeletonBox(width = 110.dp, height = 12.dp)
                    FASkeletonBox(width = 90.dp, height = 12.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  FeeManagementHubScreenSkeleton
// ===========================================================================

@Composable
fun FeeManagementHubScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the fee management hub placeholder. Its vertical padding is xs, smaller than the
    // other full-screen skeletons. Two rows of two stat cards give four stats, followed by three
    // list rows, all sm apart.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.xs),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        // Stat cards row 1
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            // Each stat card stacks an 80 by 12 label over a 60 by 24 value with an xs spacer
            // between. weight(1f) gives each card half the row after the sm gap.
            FACard(modifier = Modifier.weight(1f)) {
                Column {
                    FASkeletonBox(width = 80.dp, height = 12.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs))
                    FASkeletonBox(width = 60.dp, height = 24.dp)
                }
            }
            FACard(modifier = Modifier.weight(1f)) {
                Column {
                    FASkeletonBox(width = 80.dp, height = 12.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs))
                    FASkeletonBox(width = 60.dp, height = 24.dp)
                }
            }
        }

        // Stat cards row 2
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            // The second stat row copies the first, so the four cards form a grid with matching
            // column widths.
            FACard(modifier = Modifier.weight(1f)) {
                Column {
                    FASkeletonBox(width = 80.dp, height = 12.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs))
                    FASkeletonBox(width = 60.dp, height = 24.dp)
                }
            }
            FACard(modifier = Modifier.weight(1f)) {
                Column {
                    FASkeletonBox(width = 80.dp, height = 12.dp)
                    Spacer(modifier = Modifier.height(FASpacing.xs))
                    FASkeletonBox(width = 60.dp, height = 24.dp)
                }
            }
        }

        // Three list rows follow the same pattern as the student list: a 40.dp square, a weighted
        // two-line column and a trailing box. Here the trailing box is 56 by 16, shorter than the
        // student list's 56 by 20.
        repeat(3) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    FASkeletonBox(width = 40.dp, height = 40.dp)
                    Spacer(modifier = Modifier.width(FASpacing.md))
                    Column(modifier = Modifier.weight(1f)) {
                        FASkeletonBox(width = 140.dp, height = 14.dp)
                        Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                        FASkeletonBox(width = 100.dp, height = 12.dp)
                    }
                    FASkeletonBox(width = 56.dp, height = 16.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  ClassesHubScreenSkeleton
// ===========================================================================

@Composable
fun ClassesHubScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the classes hub placeholder, with md padding and md gaps between three cards.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        // Draws exactly three cards, each with two lines (160 by 16 and 120 by 12) spaced xs
        // apart.
        repeat(3) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                    FASkeletonBox(width = 160.dp, height = 16.dp)
                    FASkeletonBox(width = 120.dp, height = 12.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  ClassDetailScreenSkeleton
// ===========================================================================

@Composable
fun ClassDetailScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the class detail placeholder: one header card and one outlined detail card, md
    // apart, with no scrolling.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        // The header has an 18.dp-tall title line over a 12.dp line, spaced xs apart, matching the
        // header card in the test dashboard except for the title width.
        FACard(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                FASkeletonBox(width = 160.dp, height = 18.dp)
                FASkeletonBox(width = 120.dp, height = 12.dp)
            }
        }

        // This outlined card uses the same three lines as the student detail's detail cards: a
        // 16.dp title and lines of 200 and 180.dp, sm apart.
        FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                FASkeletonBox(width = 120.dp, height = 16.dp)
                FASkeletonBox(width = 200.dp, height = 12.dp)
                FASkeletonBox(width = 180.dp, height = 12.dp)
            }
        }
    }
}

// ===========================================================================
//  TeacherMaterialsHubScreenSkeleton
// ===========================================================================

@Composable
fun TeacherMaterialsHubScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the materials hub placeholder as three fixed rows, with screenHorizontal side
    // padding and sm spacing.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.sm),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        repeat(3) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // These rows have no trailing box. The weighted column fills everything right
                    // of the 40.dp square and the md gap, and its two lines stay left-aligned.
                    FASkeletonBox(width = 40.dp, height = 40.dp)
                    Spacer(modifier = Modifier.width(FASpacing.md))
                    Column(modifier = Modifier.weight(1f)) {
                        FASkeletonBox(width = 150.dp, height = 14.dp)
                        Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                        FASkeletonBox(width = 100.dp, height = 12.dp)
                    }
                }
            }
        }
    }
}

// ===========================================================================
//  TeacherTestsHubScreenSkeleton
// ===========================================================================

@Composable
fun TeacherTestsHubScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the tests hub placeholder. It has the same two-line cards as the classes hub but
    // only sm padding and gaps, so the cards sit closer together.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.sm),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        repeat(3) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                    FASkeletonBox(width = 160.dp, height = 16.dp)
                    FASkeletonBox(width = 120.dp, height = 12.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  TeacherTestDashboardScreenSkeleton
// ===========================================================================

@Composable
fun TeacherTestDashboardScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the test dashboard placeholder from top to bottom: a header card, a row of three
    // stat cards, a section title and three outlined rows, all md apart inside md padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        // Header card
        FACard(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                FASkeletonBox(width = 180.dp, height = 18.dp)
                FASkeletonBox(width = 120.dp, height = 12.dp)
            }
        }

        // Stat cards row
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(FASpacing.sm)
        ) {
            // repeat runs inside the Row's scope, so each of the three weight(1f) cards gets a
            // third of the width left after two sm gaps. A 360.dp row with 8.dp gaps gives (360 −
            // 16) / 3 ≈ 114.7.dp per card.
            repeat(3) {
                FACard(modifier = Modifier.weight(1f)) {
                    // The stat boxes are centered in each card, with a 40 by 24 value over a 60 by
                    // 12 caption, half of xs apart.
                    Column(horizontalAlignment = Alignment.CenterHorizontally) {
                        FASkeletonBox(width = 40.dp, height = 24.dp)
                        Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                        FASkeletonBox(width = 60.dp, height = 12.dp)
                    }
                }
            }
        }

        // Section title
        FASkeletonBox(width = 120.dp, height = 16.dp)

        // Draws exactly three rows. Each has a weighted two-line column and a 40 by 16 box pinned
        // to the right edge.
        repeat(3) {
            FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        FASkeletonBox(width = 130.dp, height = 14.dp)
                        Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                        FASkeletonBox(width = 90.dp, height = 12.dp)
                    }
                    FASkeletonBox(width = 40.dp, height = 16.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  TeacherNotificationsHubScreenSkeleton
// ===========================================================================

@Composable
fun TeacherNotificationsHubScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the notifications hub placeholder as four fixed cards with sm spacing.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.sm),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        // Each card stacks three lines, xs apart, in falling heights: 14, 12 and 10.dp. The 220.dp
        // middle line is the widest literal width in these skeletons.
        repeat(4) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
                    FASkeletonBox(width = 160.dp, height = 14.dp)
                    FASkeletonBox(width = 220.dp, height = 12.dp)
                    FASkeletonBox(width = 90.dp, height = 10.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  AttendanceHistorySkeleton
// ===========================================================================

@Composable
fun AttendanceHistorySkeleton(modifier: Modifier = Modifier) {
    // Lays out the attendance history placeholder. It uses fillMaxWidth instead of fillMaxSize and
    // adds no horizontal padding, so its height wraps the three cards and any side inset comes
    // from the caller.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = FASpacing.xs),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        repeat(3) {
            // Each outlined row pairs a weighted two-line column with a 56 by 20 box at the right
            // edge.
            FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        FASkeletonBox(width = 120.dp, height = 14.dp)
                        Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                        FASkeletonBox(width = 80.dp, height = 12.dp)
                    }
                    FASkeletonBox(width = 56.dp, height = 20.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  AttendanceReportSkeleton
// ===========================================================================

@Composable
fun AttendanceReportSkeleton(modifier: Modifier = Modifier) {
    // Lays out the attendance report placeholder, sized like the history skeleton: full width,
    // height wrapping its content, xs vertical padding and no horizontal padding.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = FASpacing.xs),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        // Draws exactly four rows. Each has a 40.dp leading square, an md gap, a weighted two-line
        // column and a 48 by 16 trailing box.
        repeat(4) {
            FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    FASkeletonBox(width = 40.dp, height = 40.dp)
                    Spacer(modifier = Modifier.width(FASpacing.md))
                    Column(modifier = Modifier.weight(1f)) {
                        FASkeletonBox(width = 130.dp, height = 14.dp)
                        Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                        FASkeletonBox(width = 90.dp, height = 12.dp)
                    }
                    FASkeletonBox(width = 48.dp, height = 16.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  HolidayAndLeaveScreenSkeleton
// ===========================================================================

@Composable
fun HolidayAndLeaveScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the holiday and leave placeholder as three outlined rows inside screenHorizontal
    // and sm padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.sm),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        // Each row has a weighted column with 140.dp and 100.dp lines and a 64 by 20 box on the
        // right.
        repeat(3) {
            FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        FASkeletonBox(width = 140.dp, height = 14.dp)
                        Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                        FASkeletonBox(width = 100.dp, height = 12.dp)
                    }
                    FASkeletonBox(width = 64.dp, height = 20.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  TrashListScreenSkeleton
// ===========================================================================

@Composable
fun TrashListScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out the trash list placeholder as three filled cards, each with a weighted two-line
    // column and a 24.dp square held at the right edge.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.sm),
        verticalArrangement = Arrangement.spacedBy(FASpacing.sm)
    ) {
        repeat(3) {
            FACard(modifier = Modifier.fillMaxWidth()) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        FASkeletonBox(width = 150.dp, height = 14.dp)
                        Spacer(modifier = Modifier.height(FASpacing.xs / 2))
                        FASkeletonBox(width = 100.dp, height = 12.dp)
                    }
                    FASkeletonBox(width = 24.dp, height = 24.dp)
                }
            }
        }
    }
}

// ===========================================================================
//  FormScreenSkeleton
// ===========================================================================

@Composable
fun FormScreenSkeleton(modifier: Modifier = Modifier) {
    // Lays out a form placeholder: one card of label and field pairs, then a full-width large
    // button, md apart inside md padding.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = FASpacing.screenHorizontal)
            .padding(vertical = FASpacing.md),
        verticalArrangement = Arrangement.spacedBy(FASpacing.md)
    ) {
        // Form fields card
        FACard(modifier = Modifier.fillMaxWidth()) {
            Column(verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
                // Each pass of repeat adds two children to the Column, so spacedBy(sm) puts a gap
                // between each label and its field as well as between pairs. Four passes give
                // eight boxes and seven sm gaps.
                repeat(4) {
                    FASkeletonBox(width = 100.dp, height = 12.dp)
                    // The field box spans the card's width through fillMaxWidth and has a fixed
                    // 48.dp height. Only the 100.dp label above it has a literal width.
                    FASkeletonBox(
                        modifier = Modifier.fillMaxWidth(),
                        height = 48.dp
                    )
                }
            }
        }

        // Submit button
        FASkeletonBox(
            modifier = Modifier.fillMaxWidth(),
            height = FADimensions.buttonHeightLarge,
            shape = FAShapes.button
        )
    }
}
