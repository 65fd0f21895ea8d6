/*
 * Draws the heading of the results list: the test title in bold, with the test description
 * underneath when one is present.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.evnelor.app.domain.model.Test

internal class ResultTitleItem(private val test: Test?) {

    @Composable
    operator fun LazyItemScope.invoke() {
        // When there is no test, the heading falls back to the fixed text, so a title line is
        // always drawn.
        val title = test?.title ?: "Assessment Results"

        Column(
            verticalArrangement   = Arrangement.Top,
            horizontalAlignment   = Alignment.Start,
        ) {
            Text(
                text       = title,
                color      = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleLarge
            )

            val description = test?.description
            // This check skips both a missing test and a description of only whitespace. In either
            // case no second text and no 2 dp gap are added, and the column holds only the title.
            if (!description.isNullOrBlank()) {
                // The small gap goes inside the check, so it only appears when there is a
                // description to separate from the title.
                Spacer(Modifier.height(2.dp))
                Text(
                    text  = description ?: "",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                   style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
