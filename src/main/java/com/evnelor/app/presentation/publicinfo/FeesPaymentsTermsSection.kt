/*
 * Shows fee and payment rules as a single lead-in line, followed by eight fixed statements passed
 * to TermsBulletList. All text is hard-coded, so nothing here reads actual payment data.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * The object exposes only `content` and keeps Content private. Its text can therefore change
 * without affecting callers, which only need a ColumnScope to invoke it.
 */
object FeesPaymentsTermsSection {
    val content: @Composable() (ColumnScope.() -> Unit) =
        { Content() }

    @Composable
    private fun ColumnScope.Content() {
        // The lead-in ends with a colon and has no paragraph break, so it reads as the heading of
        // the list placed directly below it in the column.
        Text(
            text = "Where the application provides fee or payment-related functionality:",
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodyMedium,
        )
        TermsBulletList(
            items =
                listOf(
                    "Users must provide accurate payment information where required.",
                    "Payment status displayed in the application is based on the relevant payment/academy records.",
                    "Users must not attempt to manipulate payment status or receipt information.",
                    "Users must not use fraudulent payment methods.",
                    "Payment processing may involve third-party payment services.",
                    "Third-party payment services may operate under their own terms and policies.",
                    "Maple Learning Centre does not request or store users' UPI PINs, banking passwords, or payment-app credentials through the application.",
                    "Any refund, cancellation, or fee adjustment is subject to the applicable Maple Learning Centre fee and refund policy.",
                ),
        )
    }
}
