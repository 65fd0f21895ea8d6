/*
 * Renders one numbered import item as a lazy-list row: invoke looks up the pair at the row index
 * and splits it into its number and item. It then draws them in a full-width card with the theme's
 * surfaceVariant fill and outlineVariant border, and PairItemCardContent fills the card using
 * semanticColors.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.unit.dp

class PairItemsContentLambda(val items: kotlin.collections.List<kotlin.Pair<kotlin.Int, com.evnelor.app.domain.model.QuestionImportItem>>, val semanticColors: com.evnelor.app.core.theme.FASemanticColors) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, idx: Int) {
        // i is taken from the pair itself, not from idx, so the card shows the number stored with
        // the item rather than its row position.
        val (i: Int, item: com.evnelor.app.domain.model.QuestionImportItem) = items.get(idx)
        androidx.compose.material3.Card(modifier = androidx.compose.ui.Modifier.fillMaxWidth(), shape = androidx.compose.foundation.shape.RoundedCornerShape(6.dp), colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant), border = androidx.compose.foundation.BorderStroke(1.dp, MaterialTheme.colorScheme.outlineVariant), content = {
            PairItemCardContent(i = i, item = item, semanticColors = semanticColors)
          })
      }
  }
