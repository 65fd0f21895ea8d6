/*
 * Shows the sample import format inside a card whose height is capped, so a long sample scrolls
 * within the card instead of stretching the layout. The card's content slot passes its ColumnScope
 * on to SampleFormatList, which adds the scrolling list holding the JSON text.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal object SampleFormatCard {
  @Composable
  operator fun invoke(
    scope: AnimatedVisibilityScope
  ) {
    // Capping the height at 160dp makes the LazyColumn inside scroll once the sample is taller
    // than that. The fixed container colour is set to go with the fixed text colour in
    // SampleJsonText.
    Card(
                modifier =
                    Modifier.fillMaxWidth().heightIn(max = 160.dp),
                shape = RoundedCornerShape(6.dp),
                content = { SampleFormatList(this) },
                colors =
                    CardDefaults.cardColors(
                        containerColor = Color(0xFF0F172A)
                )
            )
  }
}
