/*
 * Supplies a reusable composable drawing the filled Material upload icon; its null content
 * description marks it decorative for accessibility services.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Upload
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object UploadIcon {
  val content: @Composable () -> Unit = {
    Icon(
          imageVector = Icons.Default.Upload,
          contentDescription = null
        )
  }
}
