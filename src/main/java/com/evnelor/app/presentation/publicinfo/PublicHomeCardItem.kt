/*
 * Wraps the hero content in a full-width card for use as a lazy list item. The constructor values
 * are passed unchanged to HeroCardContent, and the class keeps no other state.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.presentation.components.card.FACard

import kotlinx.coroutines.CoroutineScope

class PublicHomeCardItem(
    private val coroutineScope: CoroutineScope,
    private val listState: LazyListState,
    private val onNavigateToInquiry: (String, String) -> Unit
) {
    
    /**
     * This is an extension on LazyItemScope, so it can only be called where a LazyItemScope
     * receiver is in scope, such as inside a list's item block.
     */
    @Composable
    fun LazyItemScope.Content() {
        FACard(modifier = Modifier.fillMaxWidth()) {
            HeroCardContent(
                onNavigateToInquiry = onNavigateToInquiry,
                listState = listState,
                coroutineScope = coroutineScope
            )
        }
    }
}
