package com.evnelor.app.presentation.teacher

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import com.evnelor.app.domain.model.StudyMaterial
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
        val idx = index
        val displayItem = items[idx]
        val material = displayItem.material
        // Binary megabytes: 1,572,864 bytes gives 1.5, shown as "1.5 MB".
        val sizeMb = material.fileSizeBytes / (1024.0 * 1024.0)
        // Locale.US keeps a dot as the decimal separator whatever the device locale.
        val sizeStr = "%.1f MB".format(Locale.US, sizeMb)
        val dateStr = run {
            val sdf = SimpleDateFormat("dd MMM yyyy", Locale.US).apply {
                // Dates show in Asia/Kolkata time regardless of device zone, so the day can differ
                // from local time.
                timeZone = TimeZone.getTimeZone("Asia/Kolkata")
            }
            // createdAt is taken as epoch milliseconds, which Date expects.
            sdf.format(Date(material.createdAt))
        }
        // Compared per card so only the material being opened shows progress.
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
