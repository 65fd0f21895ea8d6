/*
 * Draws a circular avatar by stacking layers in one clipped Box: initials or a fallback icon
 * first, then a photo on top when one is available, cropped to fill the circle.
 */
package com.evnelor.app.presentation.components.avatar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage

import com.evnelor.app.core.theme.FADimensions
import com.evnelor.app.core.theme.FAShapes

/**
 * Round avatar: [photoBitmap] if given, else the photo at [imageUrl] over the name's initials
 * (which stay visible if the photo fails), else a person icon for an empty name.
 */
@Composable
fun FAAvatar(
    name: String,
    modifier: Modifier = Modifier,
    imageUrl: String? = null,
    photoBitmap: ImageBitmap? = null,
    size: Dp = FADimensions.avatarMedium,
) {
    // Initials come from the first and last words after splitting on whitespace: 'mo ri ta' gives
    // 'MT', 'mo' gives 'M', and a blank name gives '', which shows the icon.
    val initials = name.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }
        .let { words -> listOfNotNull(words.firstOrNull(), words.drop(1).lastOrNull()) }
        .joinToString("") { it.first().uppercase() }
    // clip comes before background, so both the fill and the photo are cut to the circle.
    Box(
        modifier = modifier
            .size(size)
            .clip(FAShapes.circle)
            .background(MaterialTheme.colorScheme.primaryContainer),
        contentAlignment = Alignment.Center,
    ) {
        if (initials.isEmpty()) {
            Icon(Icons.Default.Person, contentDescription = null, tint = MaterialTheme.colorScheme.onPrimaryContainer)
        } else {
            // The font size scales with the avatar at 38% of its size in sp; for example, a 40 dp
            // avatar gets initials of about 15.2 sp.
            Text(
                text = initials,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                fontWeight = FontWeight.SemiBold,
                fontSize = (size.value * 0.38f).sp,
            )
        }
        // A Box draws later children over earlier ones, which puts the photo above the initials; a
        // blank imageUrl counts as none.
        if (photoBitmap != null) {
            Image(bitmap = photoBitmap, contentDescription = name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        } else if (!imageUrl.isNullOrBlank()) {
            AsyncImage(model = imageUrl, contentDescription = name, contentScale = ContentScale.Crop, modifier = Modifier.fillMaxSize())
        }
    }
}
