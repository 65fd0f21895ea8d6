/*
 * Keeps three composable button-content lambdas, each built once as an object property and taking
 * a RowScope receiver so it can fill a row-shaped content slot. None reads state or takes
 * arguments, so each always draws the same thing: an icon and label for resetting zoom, a plain
 * Cancel label, and an icon and label for applying a crop.
 */
package com.evnelor.app.presentation.components.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Crop
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Shared, non-capturing button contents used by FACropImageDialog.
@Suppress("ktlint:standard:property-naming", "UNCHECKED_CAST")
internal object `ComposableSingletons$FACropImageDialogKt` {
    /**
     * The RowScope receiver is unused, and the icon, spacer and text lay out left to right.
     */
    internal val `lambda-1`: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        key = -1000695999,
        tracked = false,
        block = @Composable { _: RowScope ->

            Icon(Icons.Default.Refresh, null, Modifier.size(16.dp));
            // The icon has no content description, so the text alone names the action.
            Spacer(Modifier.width(4.dp));
            Text(text = "Reset Zoom",
                style = MaterialTheme.typography.labelSmall
            );

        }
    ) as (RowScope, Composer, Int) -> Unit

    /**
     * Without a style override, the text takes whatever style its enclosing slot provides.
     */
    internal val `lambda-2`: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        key = 681905736,
        tracked = false,
        block = @Composable { _: RowScope ->
            Text(text = "Cancel");
        }
    ) as (RowScope, Composer, Int) -> Unit

    internal val `lambda-3`: (RowScope, Composer, Int) -> Unit = composableLambdaInstance(
        key = 1309869834,
        tracked = false,
        block = @Composable { _: RowScope ->

            Icon(Icons.Default.Crop, null, Modifier.size(18.dp));
            // Unlike the reset content, this uses an 18.dp icon and a 6.dp gap, and its label
            // keeps the slot's default text style rather than labelSmall.
            Spacer(Modifier.width(6.dp));
            Text(text = "Apply Crop");

        }
    ) as (RowScope, Composer, Int) -> Unit
}
