package com.evnelor.app.core.theme

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Shape tokens. The badge radius is half a 12dp skeleton line, so a 24x12 box reads as a pill.
 */
object FAShapes {
    val extraSmall: Shape = RoundedCornerShape(4.dp)
    val small: Shape = RoundedCornerShape(8.dp)
    val medium: Shape = RoundedCornerShape(12.dp)
    val card: Shape = RoundedCornerShape(16.dp)
    val button: Shape = RoundedCornerShape(12.dp)
    val chip: Shape = RoundedCornerShape(8.dp)
    val badge: Shape = RoundedCornerShape(6.dp)
    val bottomSheet: Shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
    val circle: Shape = CircleShape
}
