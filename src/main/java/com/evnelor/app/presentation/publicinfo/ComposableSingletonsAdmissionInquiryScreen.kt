/*
 * A singleton object holds fixed pieces of the admission inquiry UI as composable lambdas: two
 * RowScope texts, a ColumnScope header block and three receiverless icons. None takes parameters,
 * and each reads only constants, FASpacing and MaterialTheme values, so every use of one draws the
 * same content in the current theme. Callers pick a lambda by the slot its receiver type fits.
 */
package com.evnelor.app.presentation.publicinfo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FamilyRestroom
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.presentation.components.badge.FABadge
import com.evnelor.app.presentation.components.badge.FABadgeType

internal object `ComposableSingletons$AdmissionInquiryScreenKt` {
    /**
     * No color is given, so the text takes the content color supplied by whatever row hosts it.
     */
    internal var lambda_1: @Composable RowScope.() -> Unit = {
        Text("Done", fontWeight = FontWeight.SemiBold)
    }
    internal var lambda_2: @Composable ColumnScope.() -> Unit = {
        // Header card: badge, title and short explanation
        Column(verticalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
            FABadge("Public Admission Inquiry", type = FABadgeType.PRIMARY)
            Text(
                "Start Your Journey with Future Academy",
                color = MaterialTheme.colorScheme.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                "Submit your details below to express interest in admissions. No login or password required.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
    /**
     * A null contentDescription marks this icon as decorative for accessibility services, and the
     * same holds for the other two icons.
     */
    internal var lambda_3: @Composable () -> Unit = {
        Icon(Icons.Default.Person, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }
    internal var lambda_4: @Composable () -> Unit = {
        Icon(Icons.Default.Phone, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
    }
    /**
     * This icon uses onSurfaceVariant instead of the primary tint on the person and phone icons,
     * so it looks muted beside them.
     */
    internal var lambda_5: @Composable () -> Unit = {
        Icon(
            Icons.Default.FamilyRestroom,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
    /**
     * Only the label is drawn here, with no icon or color set, matching the other RowScope text.
     */
    internal var lambda_6: @Composable RowScope.() -> Unit = {
        Text(
            "Cancel & Return",
            fontWeight = FontWeight.SemiBold
        )
    }
}
