package com.evnelor.app.presentation.student

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

import com.evnelor.app.core.theme.FASpacing

/**
 * Styled field for field like AcademicServicesHeader. Keep the two in step so the section titles
 * look alike.
 */
@Composable
fun AccountSettingsHeader() {
    Text(
        text = "Account & Settings",
        modifier = Modifier.padding(horizontal = FASpacing.xs),
        color = MaterialTheme.colorScheme.primary,
        fontWeight = FontWeight.Bold,
        style = MaterialTheme.typography.titleSmall
    )
}
