/*
 * Builds the list card for one material. The item composable looks up the display item by index,
 * derives size and upload-date strings, checks whether this material is the one being opened, and
 * passes everything to MaterialsHubCardContent. The card content runs a MaterialsHubOpenPdfAction
 * from its open button and a MaterialsHubDeleteRequest from its delete icon. UI state is read
 * through materialsHubUiState on each recomposition.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.MaterialType
import com.evnelor.app.domain.model.StudyMaterial
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAIconButton
import com.evnelor.app.presentation.components.card.FACard
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

// Card for one material in the list, with its size and upload date.
public class MaterialsHubItemContent(
    private val items: List<MaterialDisplayItem>,
    private val uiState: State<MaterialsHubUiState>,
    private val viewModel: MaterialsHubViewModel,
    private val context: Context,
    private val materialToDelete: MutableState<StudyMaterial?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items; an out-of-range index throws.
        val displayItem = items[index]
        val material = displayItem.material
        // Uses binary megabytes: 5,242,880 bytes gives 5.0 and 1,572,864 bytes gives 1.5.
        val sizeMb = material.fileSizeBytes / (1024.0 * 1024.0)
        // Locale.US keeps the decimal separator a dot on any device. One decimal place rounds the
        // value, so 1,600,000 bytes (about 1.526) prints as 1.5 MB.
        val sizeStr = "%.1f MB".format(Locale.US, sizeMb)
        // createdAt is taken as epoch milliseconds and formatted in Asia/Kolkata time whatever the
        // device zone is. A new formatter is built on each recomposition.
        val dateStr = run {
            val sdf = SimpleDateFormat("dd MMM yyyy", Locale.US).apply {
                timeZone = TimeZone.getTimeZone("Asia/Kolkata")
            }
            sdf.format(Date(material.createdAt))
        }
        // Only the card whose id equals openingMaterialId shows the opening state on its button.
        val isThisOpening = materialsHubUiState(uiState).openingMaterialId == material.id

        FACard(modifier = Modifier.fillMaxWidth()) {
            MaterialsHubCardContent(
                material = material,
                displayItem = displayItem,
                dateStr = dateStr,
                sizeStr = sizeStr,
                viewModel = viewModel,
                context = context,
                materialToDelete = materialToDelete,
                uiState = uiState,
                isThisOpening = isThisOpening,
            )
        }
    }
}

/**
 * Title with its type badge, batch, "size • date", and the open and delete actions. Both actions
 * are disabled while another action runs.
 */
@Composable
internal fun ColumnScope.MaterialsHubCardContent(
    material: StudyMaterial,
    displayItem: MaterialDisplayItem,
    dateStr: String,
    sizeStr: String,
    viewModel: MaterialsHubViewModel,
    context: Context,
    materialToDelete: MutableState<StudyMaterial?>,
    uiState: State<MaterialsHubUiState>,
    isThisOpening: Boolean,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // Weight 1f gives the title the remaining width, which keeps the badge at the end of the
        // row.
        Text(
            text = material.title,
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.weight(1f)
        )
        // Any type other than NOTES is labelled TEST PAPER with the warning style.
        FABadge(
            text = if (material.type == MaterialType.NOTES) "NOTES" else "TEST PAPER",
            type = if (material.type == MaterialType.NOTES) FABadgeType.INFO else FABadgeType.WARNING
        )
    }
    Text(displayItem.batchName, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.primary)
    Text("$sizeStr • $dateStr", style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
    Spacer(Modifier.height(FASpacing.xs))
    // Every card reads the same uiState, so a single action in progress disables the open button
    // on all cards at once.
    val busy = materialsHubUiState(uiState).isActionInProgress
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The remembered action is rebuilt only when viewModel, context or material changes.
        FAButton(
            onClick = remember(viewModel, context, material) { MaterialsHubOpenPdfAction(viewModel, context, material) },
            enabled = !busy,
            modifier = Modifier.weight(1f)
        ) { MaterialsHubOpenButtonContent(isThisOpening)(this) }
        FAIconButton(
            icon = Icons.Default.Delete,
            contentDescription = "Delete",
            onClick = remember(material, materialToDelete) { MaterialsHubDeleteRequest(material, materialToDelete) },
            tint = MaterialTheme.colorScheme.error
        )
    }
}
