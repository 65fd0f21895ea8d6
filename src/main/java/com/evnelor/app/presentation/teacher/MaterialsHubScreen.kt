/*
 * Renders the teacher's study-material list, which can be filtered by batch and by material type,
 * with a delete confirmation dialog and a button that leads to an upload screen. Screen data comes
 * from viewModel.uiState, which is collected as a Compose State. Filter, retry and delete actions
 * call back into the view model. A remembered materialToDelete holder decides whether the dialog
 * is shown. That holder and the uiState holder are passed to the helper composables, so they can
 * read the live value or set a pending deletion. The "ALL" batch selection is sent to upload
 * navigation as an empty string.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.Description
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.domain.model.StudyMaterial
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.dialog.FAAlertDialog
import com.evnelor.app.presentation.components.skeleton.TeacherMaterialsHubScreenSkeleton
import com.evnelor.app.presentation.components.state.FAEmptyState
import com.evnelor.app.presentation.components.state.FAErrorState

@Composable
fun MaterialsHubScreen(
    onNavigateBack: () -> Unit,
    onNavigateToUpload: (String) -> Unit,
    viewModel: MaterialsHubViewModel = hiltViewModel()
) {
    // The State holder is kept as well as the delegated value, so helper composables can read the
    // latest state themselves rather than a copy captured at this recomposition.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val context = LocalContext.current

    // A null value means no deletion is pending and no dialog is shown. remember keeps a pending
    // choice across recompositions, and the holder goes to each list item so an item can open the
    // dialog.
    val materialToDeleteState = remember { mutableStateOf<StudyMaterial?>(null) }
    var materialToDelete by materialToDeleteState

    // Delete confirmation dialog
    if (materialToDelete != null) {
        // The material is copied into a local value so that onConfirm can clear the state first
        // and still pass the same material to deleteMaterial.
        val material = materialToDelete!!
        FAAlertDialog(
            onDismiss = { materialToDelete = null },
            title = "Delete Study Material?",
            message = "Are you sure you want to delete \"${material.title}\"? The uploaded PDF file will be permanently removed.",
            confirmText = "Delete PDF",
            onConfirm = {
                materialToDelete = null
                viewModel.deleteMaterial(material)
            },
            isDestructive = true
        )
    }

    Scaffold(
        topBar = {
            FATopAppBar(
                title = "Study Materials",
                subtitle = "Notes & Previous Test Papers",
                onNavigateBack = onNavigateBack,
                actions = {
                    MaterialsHubRefreshAction(viewModel)(this)
                }
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = {
                    val batch = if (uiState.selectedBatchId != "ALL") {
                        // A concrete batch id is passed through unchanged. For example, "b1"
                        // yields "b1", while the "ALL" sentinel yields "".
                        uiState.selectedBatchId
                    } else {
                        ""
                    }
                    onNavigateToUpload(batch)
                },
                containerColor = MaterialTheme.colorScheme.primary,
                text = { Text("Upload PDF", fontWeight = FontWeight.Bold) },
                icon = { Icon(Icons.Filled.CloudUpload, contentDescription = "Upload icon") }
            )
        }
    ) { paddingValues ->

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(horizontal = FASpacing.screenHorizontal)
        ) {

            Spacer(modifier = Modifier.height(FASpacing.xs))

            // 1. Batch Filter Selector Row
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)
            ) {
                // The all-batches chip always comes first, and the per-batch chips follow it in
                // the order of uiState.batches.
                item { MaterialsHubAllBatchesChip(viewModel, uiStateHolder)(this) }
                // Batch chips select by `batch.id`. A batch whose id equals "ALL" would be
                // indistinguishable from the sentinel.
                items(uiState.batches.size) { MaterialsHubBatchChipItem(uiState.batches, viewModel, uiStateHolder)(this, it) }
            }

            // 2. Filter Types Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(FASpacing.xs),
                verticalAlignment = Alignment.Top
            ) {
                // A null type filter stands for all types. Each chip compares against
                // selectedTypeFilter, so exactly one of the three chips appears selected.
                FAChip(
                    label = "All Types",
                    selected = uiState.selectedTypeFilter == null,
                    onClick = { viewModel.onTypeFilterChanged(null) }
                )
                FAChip(
                    label = "Notes",
                    selected = uiState.selectedTypeFilter == MaterialType.NOTES,
                    onClick = { viewModel.onTypeFilterChanged(MaterialType.NOTES) }
                )
                FAChip(
                    label = "Test Papers",
                    selected = uiState.selectedTypeFilter == MaterialType.PREVIOUS_TEST_PAPER,
                    onClick = { viewModel.onTypeFilterChanged(MaterialType.PREVIOUS_TEST_PAPER) }
                )
            }
            
            Spacer(modifier = Modifier.height(FASpacing.xs))

            // Success feedback alert banner
            if (uiState.successMessage != null) {
                // The banner is shown only while successMessage is non-null. Its text is read
                // through the state holder inside the card.
                FACard(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer
                    )
                ) {
                    MaterialsHubSuccessMessage(uiStateHolder)(this)
                }
            }

            // The error state appears above the content rather than in its place, so any materials
            // already loaded stay visible beneath it. Retry reloads through loadData.
            if (uiState.errorMessage != null) {
                FAErrorState(
                    message = uiState.errorMessage ?: "",
                    onRetry = { viewModel.loadData() },
                    modifier = Modifier.fillMaxWidth()
                )
            }

            // The skeleton appears only when loading and no materials exist yet. With isLoading
            // true and three materials present, the list is shown instead of the skeleton.
            if (uiState.isLoading && uiState.materials.isEmpty()) {
                TeacherMaterialsHubScreenSkeleton(modifier = Modifier.fillMaxSize())
            } else if (uiState.materials.isEmpty()) {
                // Empty uploads state
                Box(
                    modifier = Modifier.fillMaxSize().padding(FASpacing.lg),
                    contentAlignment = Alignment.Center
                ) {
                    // The empty-state action uses the same batch mapping as the floating button,
                    // so "ALL" becomes "" here too.
                    FAEmptyState(
                        title = "No study materials uploaded",
                        description = "Upload lecture notes and previous test papers in PDF format for enrolled students.",
                        icon = Icons.Filled.Description,
                        actionText = "Upload PDF",
                        onAction = {
                            onNavigateToUpload(if (uiState.selectedBatchId != "ALL") uiState.selectedBatchId else "")
                        }
                    )
                }
            } else {
                // Material items list
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
                    contentPadding = PaddingValues(vertical = FASpacing.xs)
                ) {
                    // Items are keyed by material id so that each row keeps its identity when the
                    // list changes. Ids must be unique, because LazyColumn rejects duplicate keys.
                    items(uiState.materials.size, key = { uiState.materials[it].material.id }) {
                        // Each row gets the full material list plus its index, along with the
                        // uiState and deletion holders, so a row can read current state and
                        // request a deletion.
                        MaterialsHubItemContent(uiState.materials, uiStateHolder, viewModel, context, materialToDeleteState)(this, it)
                    }
                }
            }
        }
    }
}

/**
 * Returns the holder's current value, so callers always see the latest emitted
 * MaterialsHubUiState.
 */
internal fun materialsHubUiState(state: State<MaterialsHubUiState>): MaterialsHubUiState = state.value

/**
 * Writing a non-null material opens the delete dialog on the next recomposition, and writing null
 * closes it.
 */
internal fun setMaterialToDelete(state: MutableState<StudyMaterial?>, material: StudyMaterial?) {
    state.value = material
}
