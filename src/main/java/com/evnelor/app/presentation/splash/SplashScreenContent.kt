/*
 * Row-scoped button contents for the splash screen: one pairs a refresh icon, an 8 dp gap and bold
 * text for retrying, the other is a single line of text in a fixed color for switching users.
 */
package com.evnelor.app.presentation.splash

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
private fun RowScope.RetryConnectionContent() {
    // The icon passes null as its content description, so accessibility services skip it and rely
    // on the text beside it.
    Icon(Icons.Default.Refresh, null, Modifier.size(18.dp))
    Spacer(Modifier.width(8.dp))
    Text("Retry Connection", fontWeight = FontWeight.Bold)
}

@Composable
private fun RowScope.SignInAsDifferentUserContent() {
    Text("Sign in as different user", color = Color(0xFF94A3B8))
}
