/*
 * Returns a lazy-list item lambda that draws the questions section header: a bold title with the
 * current question count, plus three actions. Templates and Add call the view model directly.
 * Upload launches the supplied picker launcher, so the chosen Uri goes to the callback given when
 * that launcher was created. State is read inside the lambda, so the header follows state changes
 * on recomposition.
 */
package com.evnelor.app.presentation.teacher

import androidx.activity.compose.ManagedActivityResultLauncher
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.ViewModule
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
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.button.FATextButton

/**
 * uiState arrives as a State rather than a plain value. Reading .value inside the returned lambda
 * ties this item's recomposition to state changes, not to when this function was called.
 */
internal fun CreateEditTestQuestionsHeader(
    uiState: State<CreateEditTestUiState>,
    viewModel: CreateEditTestViewModel,
    jsonFilePickerLauncher: ManagedActivityResultLauncher<String, Uri?>,
): @Composable LazyItemScope.() -> Unit {
    return {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(FASpacing.xs),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = "2. Questions (${uiState.value.questions.size})",
                    style = MaterialTheme.typography.titleMedium,
                    color = MaterialTheme.colorScheme.primary,
                    fontWeight = FontWeight.Bold,
                )
                // The three buttons share a nested row, so the outer SpaceBetween keeps them
                // together at the end, opposite the title.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    FATextButton(
                        onClick = { viewModel.onOpenTemplateDialog() },
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.ViewModule, contentDescription = "Templates")
                            Spacer(Modifier.width(4.dp))
                            Text("Templates")
                        }
                    }
                    FAOutlinedButton(
                        onClick = { jsonFilePickerLauncher.launch("application/json") },
                        contentPadding = PaddingValues(horizontal = FASpacing.xs, vertical = FASpacing.xxs),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.CloudUpload, contentDescription = "Upload JSON")
                            Spacer(Modifier.width(4.dp))
                            Text("Upload")
                        }
                    }
                    // addQuestion takes no arguments, so the view model alone decides what the new
                    // question holds and where it goes.
                    FATextButton(
                        onClick = { viewModel.addQuestion() },
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.Add, contentDescription = "Add Question")
                            Spacer(Modifier.width(4.dp))
                            Text("Add")
                        }
                    }
                }
            }
        }
    }
}
