/*
 * Renders the body of one trashed student's card: a header with the name, admission number and
 * batch, a badge showing the days remaining, the date the student was moved to trash, and a
 * full-width permanent-delete button. The class only holds values it is given and computes nothing
 * itself. The one shared piece is the MutableState flag showConfirmDialog. The button only sets
 * that flag, so the code that owns the flag decides what happens next.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.domain.model.StudentWithUser

internal class TrashStudentCardContent(
    private val formattedDeletedDate: String,
    private val isPurging: Boolean,
    private val item: StudentWithUser,
    private val daysRemaining: Long,
    private val showConfirmDialog: MutableState<Boolean>,
) {
    /**
     * Declared as a ColumnScope extension, so it can only be called with a ColumnScope receiver,
     * such as from inside a Column's content lambda.
     */
    @Composable
    public fun ColumnScope.Content() {
                Column(Modifier.padding(16.dp)) {
                    // Header
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A weight of 1f gives this text column all the row width the badge does
                        // not use, so a long name wraps here and the badge stays at the right end.
                        Column(Modifier.weight(1f)) {
                            // A name that is empty or only whitespace shows the placeholder
                            // instead of an empty line.
                            Text(
                                item.user.fullName.takeIf { it.isNotBlank() } ?: "Unnamed Student",
                                fontWeight = FontWeight.Bold,
                                style = MaterialTheme.typography.titleMedium
                            )
                            Text(
                                "Adm No: ${item.student.admissionNo} • Batch: ${item.batchName}",
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }

                        // Days remaining badge
                        Surface(
                            shape = MaterialTheme.shapes.extraSmall,
                            color = MaterialTheme.colorScheme.errorContainer
                        ) {
                            // The badge content comes from constructing DaysRemainingText with
                            // daysRemaining and then invoking the result in place.
                            DaysRemainingText(daysRemaining)()
                        }
                    }

                    // The same 8.dp spacing above and below the divider keeps it centred between
                    // the header and the date line.
                    Spacer(Modifier.height(8.dp))
                    HorizontalDivider()
                    Spacer(Modifier.height(8.dp))

                    // Deleted date
                    Text(
                        "Moved to Trash: $formattedDeletedDate (IST)",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )

                    Spacer(Modifier.height(10.dp))

                    // Permanent delete button
                    Button(
                        onClick = { showConfirmDialog.value = true },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !isPurging,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.error
                        )
                    ) {
                        // A click only sets showConfirmDialog to true and deletes nothing here.
                        // The button is disabled while isPurging is true, so it cannot be clicked
                        // during a purge.
                        Text("Permanently Delete")
                    }
                }
            }
}
