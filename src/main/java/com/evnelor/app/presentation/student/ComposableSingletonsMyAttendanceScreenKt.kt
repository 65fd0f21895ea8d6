/*
 * Holds one shared composable Retry label; its RowScope receiver fits row-scoped slots such as
 * Material3 button content.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object `ComposableSingletons$MyAttendanceScreenKt` {

    internal val lambda_1: @Composable RowScope.() -> Unit = {
        Text("Retry")
    }
}
