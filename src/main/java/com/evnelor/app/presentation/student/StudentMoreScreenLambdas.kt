package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Lazy-list section headers, each created once and reused.
 */
object StudentMoreScreenLambdas {
    internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
        StudentMoreScreenLambda1()
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        StudentMoreScreenLambda2()
    }
}
