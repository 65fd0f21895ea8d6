/*
 * Wraps the sample JSON text in a padded LazyColumn with a single item, so the text scrolls
 * vertically when the parent card limits its height.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.evnelor.app.core.theme.FASpacing

/** The format expander content */
internal object SampleFormatList {
  @Composable
  operator fun invoke(scope: ColumnScope) {
    LazyColumn(
            modifier = Modifier.padding(FASpacing.xs)
        ) {
            // Passes the item's LazyItemScope to SampleJsonText.
            item { SampleJsonText(this) }
        }
  }
}
