/*
 * Suspends while the shared list animates to zero-based item index 3, the fourth item.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.lazy.LazyListState

class ScrollToBatchesForProgram4(
    private val listState: LazyListState
) {
    suspend operator fun invoke() {
        listState.animateScrollToItem(3)
    }
}
