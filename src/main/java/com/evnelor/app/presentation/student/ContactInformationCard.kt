/*
 * Wraps the contact details in a full-width outlined card as a lazy list item, passing the single
 * User straight to ContactInformationCardContent, which draws the rows.
 */
package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.evnelor.app.domain.model.User
import com.evnelor.app.presentation.components.card.FAOutlinedCard

class ContactInformationCard(private val user: User) {
    @Composable
    fun LazyItemScope.Item() {
        FAOutlinedCard(modifier = Modifier.fillMaxWidth()) {
            ContactInformationCardContent(user).Content()
        }
    }
}
