/*
 * A singleton object holds eight composable lambdas as internal mutable properties, and each one
 * calls a single AboutDeveloperScreenLambda function with no arguments. The receiver types
 * (ColumnScope, FlowRowScope, RowScope or none) decide which layout slots each lambda can fill as
 * content. No lambda body uses its receiver.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object `ComposableSingletons$AboutDeveloperScreenKt` {
    internal var lambda_1: @Composable ColumnScope.() -> Unit = {
        AboutDeveloperScreenLambda1()
    }
    /**
     * These two lambdas have no receiver, so they fit parameters that take plain composable
     * content. Because the properties are var, assigning one changes what every later reader of it
     * renders.
     */
    internal var lambda_2: @Composable () -> Unit = { AboutDeveloperScreenLambda2() }
    internal var lambda_3: @Composable () -> Unit = { AboutDeveloperScreenLambda3() }
    internal var lambda_4: @Composable ColumnScope.() -> Unit = {
        AboutDeveloperScreenLambda4()
    }

    /**
     * The opt-in is required because FlowRowScope is marked with ExperimentalLayoutApi.
     */
    @OptIn(ExperimentalLayoutApi::class)
    internal var lambda_5: @Composable FlowRowScope.() -> Unit = {
        AboutDeveloperScreenLambda5()
    }
    internal var lambda_6: @Composable ColumnScope.() -> Unit = {
        AboutDeveloperScreenLambda6()
    }
    internal var lambda_7: @Composable RowScope.() -> Unit = { AboutDeveloperScreenLambda7() }
    internal var lambda_8: @Composable RowScope.() -> Unit = { AboutDeveloperScreenLambda8() }
}
