/*
 * Draws two filled left-pointing chevrons side by side on a square canvas, the left one in color1
 * and the right one in color2. Both colours default to the theme's onPrimary, with the second at
 * 80% alpha.
 */
package com.evnelor.app.presentation.components.icon

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun UpiIcon(
    modifier: Modifier = Modifier,
    size: Dp = 20.dp,
    color1: Color = MaterialTheme.colorScheme.onPrimary,
    color2: Color = MaterialTheme.colorScheme.onPrimary.copy(alpha = 0.8f)
) {
    // The draw lambda is kept across recompositions and rebuilt only when a colour changes. Size
    // needs no key because the lambda reads the canvas size each time it runs.
    val path1 = remember<DrawScope.() -> Unit>(color1, color2) {
        {
            // Canvas size, not the Dp parameter
            val width = this.size.width
            val height = this.size.height

            // Coordinates are fractions of the canvas, so the shape scales to any size. On a 100
            // px canvas this chevron spans x 5–48, with its tip at mid-height, y 50.
            val p1 = Path().apply {
                moveTo(width * 0.48f, height * 0.1f)
                lineTo(width * 0.15f, height * 0.5f)
                lineTo(width * 0.48f, height * 0.9f)
                lineTo(width * 0.40f, height * 0.9f)
                lineTo(width * 0.05f, height * 0.5f)
                lineTo(width * 0.40f, height * 0.1f)
                close()
            }
            drawPath(p1, color1)

            // This is the same outline shifted right. On 100 px it spans x 50–95, which leaves a 2
            // px gap after the first chevron.
            val p2 = Path().apply {
                moveTo(width * 0.95f, height * 0.1f)
                lineTo(width * 0.62f, height * 0.5f)
                lineTo(width * 0.95f, height * 0.9f)
                lineTo(width * 0.85f, height * 0.9f)
                lineTo(width * 0.50f, height * 0.5f)
                lineTo(width * 0.85f, height * 0.1f)
                close()
            }
            drawPath(p2, color2)
        }
    }

    // The size sets the canvas dimensions in dp, and the lambda then sees them in pixels.
    Canvas(modifier = modifier.size(size), onDraw = path1)
}
