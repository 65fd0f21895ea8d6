/*
 * Wraps a back-arrow icon in an icon button whose click runs the stored callback. Composable code
 * calls the instance to emit it.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// Top bar navigation icon that invokes the back callback.
internal class NavigateBackIcon(
  private val onNavigateBack: () -> Unit
) {
  @Composable
  operator fun invoke() {
    IconButton(
          onClick = onNavigateBack
        ) {
          Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back"
          )
        }
  }
}
