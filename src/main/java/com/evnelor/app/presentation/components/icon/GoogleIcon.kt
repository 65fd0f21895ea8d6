/*
 * Shows a bundled drawable as a square image, 20 dp on each side unless the caller passes another
 * size.
 */
package com.evnelor.app.presentation.components.icon

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evnelor.app.R

@Composable
fun GoogleLogo(modifier: Modifier = Modifier, size: Dp = 20.dp) {
    // The content description is null, so accessibility services treat this image as decorative
    // and skip it.
    Image(
        painter = painterResource(id = R.drawable.ic_google_logo),
        contentDescription = null,
        modifier = modifier.size(size)
    )
}
