/*
 * Groups four composable lambdas in one holder object, each taken from another object's content
 * value when this object is first initialized.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Shared composable lambdas for the upload material screen, created once and reused.
internal object ComposableSingletonsUploadMaterialScreenKt {

    internal val lambda_1: @Composable RowScope.() -> Unit =
        ComposableSingletonsUploadMaterialScreenKt1.content

    internal val lambda_2: @Composable () -> Unit =
        ComposableSingletonsUploadMaterialScreenKt2.content

    /**
     * Its RowScope receiver lets it fill Row-scoped slots.
     */
    internal val lambda_3: @Composable RowScope.() -> Unit =
        ChoosePdfLabel.content

    /**
     * Has no receiver, so it fits plain composable slots.
     */
    internal val lambda_4: @Composable () -> Unit =
        UploadIcon.content
}
