/*
 * Holds composable content lambdas as fields of a singleton object, so each lambda instance is
 * created once and reused wherever it is passed. The receiver type decides where each one fits:
 * ColumnScope lambdas fit column content slots, and LazyItemScope lambdas fit lazy list items.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object StudentHomeScreenLambdas {
    internal val lambda_1: @Composable ColumnScope.() -> Unit = {
        StudentHomeScreenLambda1()
    }

    internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
        StudentHomeScreenLambda2()
    }

    internal val lambda_3: @Composable () -> Unit = {
        StudentHomeScreenLambda3()
    }

    internal val lambda_4: @Composable ColumnScope.() -> Unit = {
        StudentHomeScreenLambda4()
    }

    internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
        StudentHomeScreenLambda5()
    }

    /**
     * Bare empty state; lambda_7 shows the same inside a card.
     */
    internal val lambda_6: @Composable ColumnScope.() -> Unit = {
        NoUpcomingTestsState()
    }

    internal val lambda_7: @Composable LazyItemScope.() -> Unit = {
        NoUpcomingTestsCard()
    }

    /**
     * RowScope receiver: the text, gap and arrow of FullHistoryLinkContent are laid out side by
     * side.
     */
    internal val lambda_8: @Composable RowScope.() -> Unit = {
        FullHistoryLinkContent()
    }
}
