/*
 * Renders one validation error as a lazy-list row: invoke looks up items at the row index and
 * draws it as a full-width card with a pale red fill and border, with ErrorItemCardContent drawing
 * the inside.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

class ErrorItemsContentLambda(val items: kotlin.collections.List<com.evnelor.app.domain.model.QuestionValidationError>) {
    @androidx.compose.runtime.Composable
    operator fun invoke(scope: androidx.compose.foundation.lazy.LazyItemScope, idx: Int) {
        // idx must lie in 0 until items.size, or get throws IndexOutOfBoundsException.
        val e: com.evnelor.app.domain.model.QuestionValidationError = items.get(idx)
        androidx.compose.material3.Card(modifier = androidx.compose.ui.Modifier.fillMaxWidth(), shape = androidx.compose.foundation.shape.RoundedCornerShape(6.dp), colors = androidx.compose.material3.CardDefaults.cardColors(containerColor = Color(0xffFFF1F2L)), border = androidx.compose.foundation.BorderStroke(1.dp, Color(0xffFFE4E6L)), content = {
            ErrorItemCardContent(e = e)
          })
      }
  }
