/*
 * Renders one lazy-list row by looking up the inquiry at the given index, formatting its creation
 * time, and showing a card that opens its detail.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.evnelor.app.domain.model.AdmissionInquiry

import java.text.SimpleDateFormat
import java.util.Date

private class InquiryListItem(
    private val items: List<AdmissionInquiry>,
    private val dateFormat: SimpleDateFormat,
    private val onNavigateToDetail: (String) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(self: LazyItemScope, index: Int) {
        val inquiry = items[index]
        // createdAt is read as epoch milliseconds.
        val dateString = dateFormat.format(Date(inquiry.createdAt))
        // Keyed on the callback and the inquiry, so the click lambda stays the same across
        // recompositions until either one changes.
        val onClick = remember(onNavigateToDetail, inquiry) {
            {
                onNavigateToDetail(inquiry.id)
            }
        }
        InquiryListCard(
            inquiry = inquiry,
            dateString = dateString,
            onClick = onClick,
        )
    }
}
