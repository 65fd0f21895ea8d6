/*
 * Holds one composable lambda that draws the standard Material 3 bottom-sheet drag handle. It is
 * built once as an object property, so callers reuse the same instance on every composition.
 */
package com.evnelor.app.presentation.components.dialog

import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared, non-capturing composable lambdas used by FABottomSheet.
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
internal object `ComposableSingletons$FABottomSheetKt` {
    internal val `lambda-1`: (Composer, Int) -> Unit = composableLambdaInstance(
        key = -1221783821,
        tracked = false,
        block = @Composable {
            // The block draws only the default drag handle with no arguments.
            BottomSheetDefaults.DragHandle();
        }
    ) as (Composer, Int) -> Unit
}
