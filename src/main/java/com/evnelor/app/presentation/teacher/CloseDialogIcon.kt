/*
 * Draws the Material close icon, labelled "Close" for accessibility services; callers invoke the
 * object like a composable function.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The close icon */
internal object CloseDialogIcon {
  @Composable
  operator fun invoke() {
    Icon(Icons.Default.Close, "Close")
  }
}
