/*
 * Renders the PDF part of the upload-material form as a bold heading above an outlined card that
 * serves as the tap target for choosing a file. Tapping the card launches the supplied
 * activity-result launcher with the PDF MIME type. Handling the returned Uri and updating the
 * state is left to whoever owns the launcher and the state. On each composition the card reads
 * uiState and shows either the chosen file's name and size or an upload prompt.
 */
package com.evnelor.app.presentation.teacher

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.outlined.CloudUpload
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.Success
import com.evnelor.app.presentation.components.card.FAOutlinedCard

/**
 * Reading uiState.value during composition subscribes this content to the state, so replacing the
 * state recomposes the card; the launcher is only launched here, not registered.
 */
@Composable
internal fun UploadMaterialCardContent(
    uiState: State<UploadMaterialUiState>,
    pdfPickerLauncher: ManagedActivityResultLauncher<String, Uri?>
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = "PDF Document (Max 10 MB) *",
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(FASpacing.xs))

        // ─── PDF Upload Area ───
        FAOutlinedCard(
            modifier = Modifier.fillMaxWidth(),
            content = {

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The string is the input handed to the launcher's contract. The click
                            // handler sits on the whole inner column, so the card stays tappable
                            // after a file is chosen and a new pick can replace it.
                            pdfPickerLauncher.launch("application/pdf")
                        },
                    verticalArrangement = Arrangement.Center
                ) {
                    when {
                        // Only a non-null Uri decides the branch, while the name and size come
                        // from separate fields, so these need to be set together with the Uri.
                        uiState.value.selectedFileUri != null -> {
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(FASpacing.lg),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(FASpacing.md)
                            ) {
                                Icon(Icons.Filled.Check, "Selected", Modifier.size(32.dp), tint = Success)
                                // weight(1f) gives the text column whatever Row width is left
                                // after the 32 dp icon and spacing, so a long file name wraps
                                // instead of pushing the icon out.
                                Column (modifier = Modifier.weight(1f)){
                                    Text(
                                        uiState.value.selectedFileName,
                                        style = MaterialTheme.typography.bodyLarge,
                                        fontWeight = FontWeight.Medium
                                    )
                                    // Bytes are divided by 1024 × 1024 and shown with one decimal,
                                    // e.g. 5,242,880 bytes gives "5.0 MB selected"; format uses
                                    // the default locale, so the decimal separator can differ.
                                    Text(
                                        text = "%.1f MB selected".format(uiState.value.selectedFileSizeBytes / (1024.0 * 1024.0)),
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant
                                    )
                                }
                            }
                        }

                        else -> {
                            // Shown while the state holds no Uri, with wider padding and a centred
                            // prompt.
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(FASpacing.xl),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                Icon(
                                    Icons.Outlined.CloudUpload, "Upload",
                                    Modifier.size(48.dp), tint = MaterialTheme.colorScheme.primary
                                )
                                Spacer(modifier = Modifier.height(FASpacing.sm))
                                Text(
                                    "Tap to select PDF file",
                                    style = MaterialTheme.typography.bodyLarge,
                                    fontWeight = FontWeight.Medium
                                )
                                Text(
                                    "Supported: PDF only (Max 10 MB)",
                                    style = MaterialTheme.typography.bodySmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant
                                )

                            }
                        }
                    }
                }
            }
        )
    }
}
