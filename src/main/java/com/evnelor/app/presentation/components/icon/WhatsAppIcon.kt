/*
 * Shows a bundled drawable as a square image, 20 dp on each side by default, labelled "WhatsApp"
 * for screen readers.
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
fun WhatsAppLogo(modifier: Modifier = Modifier, size: Dp = 20.dp) {
    // Unlike the null description in GoogleLogo, this label makes accessibility services announce
    // the image instead of skipping it.
    Image(
        painter = painterResource(id = R.drawable.ic_whatsapp),
        contentDescription = "WhatsApp",
        modifier = modifier.size(size)
    )
}
