/*
 * Holds fixed composable pieces for stepping through and submitting a test, arrow icons and text
 * labels, each kept as one shared lambda so callers reuse the same instance instead of building a
 * new one.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

object `ComposableSingletons$LiveTestScreenKt` {

    /**
     * The null content description leaves the arrow without a spoken label for accessibility
     * services.
     */
    internal val lambda_1: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, null)
    }

    internal val lambda_2: @Composable RowScope.() -> Unit = {
        Text("Previous")
    }

    internal val lambda_3: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.ArrowForward, null)
    }

    internal val lambda_4: @Composable RowScope.() -> Unit = {
        Text("Next")
    }

    internal val lambda_5: @Composable RowScope.() -> Unit = {
        Text("Submit Test", fontWeight = FontWeight.Bold)
    }
}
