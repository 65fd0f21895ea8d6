/*
 * Draws one test card for the lazy-list slot at the given index, taking the test from items and
 * sending every card's click to the same tests callback.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.evnelor.app.domain.model.Test

private class TestItemContent(
    private val items: List<Test>,
    private val onNavigateToTests: () -> Unit
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        HomeTestCard(items[index], onNavigateToTests)
    }
}
