/*
 * Wraps the two section headers as LazyItemScope lambdas, so a lazy list can use them as item
 * content.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object StudentMoreScreenLambdas {
    internal val academicServicesHeader: @Composable LazyItemScope.() -> Unit = {
        AcademicServicesHeader()
    }

    internal val accountSettingsHeader: @Composable LazyItemScope.() -> Unit = {
        AccountSettingsHeader()
    }
}
