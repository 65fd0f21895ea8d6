/*
 * Renders one test row of a lazy list as a card by looking up a TestDisplayItem by index and
 * formatting its start and end window. The card shows the name, the window, counts, two navigation
 * buttons, a status badge and an overflow menu. Navigation leaves through the two callbacks, which
 * receive only the test id. Menu visibility is read from the display item, and every open, close
 * or item tap goes to viewModel.toggleMenu. A delete request is handed back by writing the test
 * into the caller's testToDelete state.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.evnelor.app.domain.model.Test
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeVariant
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAButtonVariant
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.theme.FATheme
import com.evnelor.app.presentation.theme.FATypeScale

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Holds the list and callbacks that every test row shares; testToDelete is state passed in by the
 * caller, so writing to it is how a delete request leaves the row.
 */
internal class TestsHubTestItemContent(
    private val items: List<Any?>,
    private val onNavigateToEditTest: (String) -> Unit,
    private val viewModel: TestsHubViewModel,
    private val onNavigateToDashboard: (String) -> Unit,
    private val testToDelete: MutableState<Test?>
) {
    @Composable
    operator fun invoke(
        it: LazyItemScope,
        index: Int
    ) {
        // The cast throws ClassCastException if the item at this index is not a TestDisplayItem;
        // its isMenuOpen flag drives the dropdown below.
        val displayItem = items[index] as TestDisplayItem
        val test = displayItem.test

        // Locale.US fixes English month names and the AM/PM marker, and the zone pins the times to
        // Asia/Kolkata whatever the device zone is.
        val statusFormat =
            SimpleDateFormat("dd MMM, hh:mm a", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("Asia/Kolkata")
            }
        // Window values are read as epoch milliseconds; for example, 0 formats as "01 Jan, 05:30
        // AM" because that zone is UTC+5:30.
        val start = statusFormat.format(Date(test.startWindow))
        val end = statusFormat.format(Date(test.endWindow))

        FACard(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.padding(14.dp).fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Weight 1f gives this column the width left over after the badge and menu row, so
                // long names wrap instead of pushing the menu off the card.
                Column(modifier = Modifier.weight(1f)) {
                    Text(test.name, style = FATypeScale.Section)
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = "$start - $end",
                        style = FATypeScale.Caption,
                        color = FATheme.extra.textSecondary
                    )

                    Spacer(Modifier.height(8.dp))

                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Text("✓ 11", style = FATypeScale.Caption, color = FATheme.colors.success)
                        Text("✕ 14", style = FATypeScale.Caption, color = FATheme.colors.error)
                        Text("○ 7", style = FATypeScale.Caption, color = Color.Gray)
                    }

                    Spacer(Modifier.height(4.dp))

                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Both ghost buttons pass only the test id to the caller's navigation
                        // callbacks; the row itself does not navigate.
                        FAButton(
                            text = "Attendance >",
                            variant = FAButtonVariant.Ghost,
                            onClick = { onNavigateToDashboard(test.id) }
                        )

                        FAButton(
                            text = "Edit Test >",
                            variant = FAButtonVariant.Ghost,
                            onClick = { onNavigateToEditTest(test.id) }
                        )
                    }
                }

                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Column(horizontalAlignment = Alignment.End) {
                        Spacer(Modifier.height(12.dp))
                        FABadge(
                            text = "Absent",
                            variant = FABadgeVariant.Warning
                        )
                    }

                    Box {
                        // Opening and closing both send the currently rendered isMenuOpen flag and
                        // the test id to viewModel.toggleMenu, so the menu is driven by the
                        // display item and not by local remembered state.
                        IconButton(
                            onClick = {
                                viewModel.toggleMenu(displayItem.isMenuOpen, test.id)
                            }
                        ) {
                            Icon(Icons.Default.MoreVert, contentDescription = null)
                        }

                        // Dismissing the menu by tapping outside it sends the same toggle call as
                        // the icon button, with the flag as currently rendered.
                        DropdownMenu(
                            expanded = displayItem.isMenuOpen,
                            onDismissRequest = {
                                viewModel.toggleMenu(displayItem.isMenuOpen, test.id)
                            }
                        ) {
                            // This item sends only the toggle call with the current flag and the
                            // test id.
                            DropdownMenuItem(
                                text = { Text("Release Result") },
                                onClick = {
                                    viewModel.toggleMenu(displayItem.isMenuOpen, test.id)
                                }
                            )

                            DropdownMenuItem(
                                text = { Text("WhatsApp to Parents") },
                                onClick = {
                                    viewModel.toggleMenu(displayItem.isMenuOpen, test.id)
                                }
                            )

                            // Sends the toggle call first, then stores the test in the caller's
                            // testToDelete state; whoever reads that state decides what follows.
                            DropdownMenuItem(
                                text = { Text("Delete") },
                                onClick = {
                                    viewModel.toggleMenu(displayItem.isMenuOpen, test.id)
                                    testToDelete.value = test
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}
