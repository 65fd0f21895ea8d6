/*
 * Lays out a question preview in the caller's ColumnScope as a question line, an 8 dp Spacer and
 * one line holding every option. Both lines use notoSansDevanagariFontFamily. Typography and
 * colors are read from MaterialTheme through composer each time invoke runs, so the preview
 * follows the active theme.
 */
package com.evnelor.app.presentation.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.evnelor.app.core.theme.notoSansDevanagariFontFamily

/** Card content for the Hindi MCQ question preview: question text followed by its options. */
internal object DesignSystemPreviewsLambda1 : Function3<ColumnScope, Composer, Int, Unit> {
  override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
    // Copying titleMedium keeps the theme's size and line height and swaps in bold weight and the
    // font family. The copy is rebuilt on every invoke.
    val questionStyle = MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).titleMedium
      .copy(fontWeight = FontWeight.Bold, fontFamily = notoSansDevanagariFontFamily)
    // The color comes from the onSurface role, so the question follows light and dark schemes.
    // Bold comes from the copied style, not from a separate weight argument.
    Text__4IGK_g(
      "\u092a\u094d\u0930\u0936\u094d\u0928 1: \u0928\u093f\u092e\u094d\u0928\u0932\u093f\u0916\u093f\u0924 \u092e\u0947\u0902 \u0938\u0947 \u0915\u094c\u0928 \u0938\u093e \u090f\u0915 \u0911\u092a\u0930\u0947\u091f\u093f\u0902\u0917 \u0938\u093f\u0938\u094d\u091f\u092e \u0928\u0939\u0940\u0902 \u0939\u0948?",
      null, MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).getOnSurface_0d7_KjU(), 0L,
      null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, questionStyle, composer, 6, 0, 65530
    )
    // A fixed 8 dp gap keeps the options off the question line within the column.
    Spacer(Modifier.height(8.dp), composer, 6)
    val optionsStyle = MaterialTheme.getTypography(composer, MaterialTheme.`$stable`).bodyLarge
      .copy(fontFamily = notoSansDevanagariFontFamily)
    // All four options share one Text tinted onSurfaceVariant, so they wrap together as one
    // paragraph and read as secondary to the bold question above.
    Text__4IGK_g(
      "(A) \u0932\u093f\u0928\u0915\u094d\u0938  (B) \u0935\u093f\u0902\u0921\u094b\u091c  (C) \u0913\u0930\u0947\u0915\u0932  (D) \u090f\u0902\u0921\u094d\u0930\u0949\u0907\u0921",
      null, MaterialTheme.getColorScheme(composer, MaterialTheme.`$stable`).getOnSurfaceVariant_0d7_KjU(), 0L,
      null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, optionsStyle, composer, 6, 0, 65530
    )
  }
}
