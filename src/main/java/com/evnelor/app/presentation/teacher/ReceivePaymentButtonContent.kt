package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.FASpacing

/** "Receive Payment" FAButton content: Icon(Payments,18dp) + Spacer + Text. */
internal val ReceivePaymentButtonContent: @Composable RowScope.() -> Unit = {
    Icon(
        imageVector        = Icons.Default.Payments,
        contentDescription = null,
        modifier           = Modifier.size(18.dp)
    )
    Spacer(Modifier.width(FASpacing.xs))
    Text("Receive Payment", fontWeight = FontWeight.Bold)
}
