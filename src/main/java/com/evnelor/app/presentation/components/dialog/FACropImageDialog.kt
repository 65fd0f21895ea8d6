/*
 * Decodes an image from a content Uri off the main thread and shows it in a fixed-aspect frame
 * where pinch and drag scale and move it. On confirm it cuts the framed region out of the decoded
 * bitmap. decodeSampled's result or failure is held as a Result in composition state. Gestures
 * update shared zoom and offset state, which both the graphicsLayer and clampOffset read.
 * cropVisible then inverts the same centre-based transform, using the frame size recorded by
 * onSizeChanged, to turn the on-screen view back into bitmap pixels.
 */
package com.evnelor.app.presentation.components.dialog

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Crop
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import com.evnelor.app.core.theme.FAShapes
import com.evnelor.app.core.theme.FASpacing

/**
 * Longest side, in pixels, that decodeSampled halves images down to before they reach memory. It
 * also bounds the size of the bitmap that reaches onConfirm, since the crop is taken from the
 * decoded bitmap.
 */
private const val MAX_DECODE_SIDE = 2048
/**
 * Upper bound for the gesture zoom, applied on top of the base cover scale. The lower bound is 1,
 * so the image never shrinks below filling the frame.
 */
private const val MAX_ZOOM = 5f

/**
 * Pan-and-zoom crop of the image at [imageUri] to a frame of [aspectRatio] (width / height).
 * Apply Crop hands the part of the image inside the frame to [onConfirm].
 */
@Composable
fun FACropImageDialog(
    imageUri: Uri,
    onDismiss: () -> Unit,
    onConfirm: (Bitmap) -> Unit,
    aspectRatio: Float = 1f,
    title: String = "Crop Photo",
    aspectLabel: String? = null,
) {
    val context = LocalContext.current
    // Keyed on imageUri. The value is null while decoding, then a success or failure Result.
    // runCatching turns any thrown decode error, including the error() in decodeSampled, into the
    // failure case instead of letting it escape the coroutine.
    val decoded by produceState<Result<Bitmap>?>(initialValue = null, imageUri) {
        value = withContext(Dispatchers.IO) { runCatching { decodeSampled(context.contentResolver, imageUri) } }
    }
    // bitmap is null both while loading and after a failure; the when below tells the two apart
    // through decoded.
    val bitmap = decoded?.getOrNull()
    // Keyed on imageUri, so a new image starts unzoomed and centred instead of keeping a pan that
    // may lie outside the new image's clamp range.
    var zoom by remember(imageUri) { mutableFloatStateOf(1f) }
    var offset by remember(imageUri) { mutableStateOf(Offset.Zero) }
    // Measured frame size in pixels (x is width, y is height), set by onSizeChanged and read only
    // on Apply Crop. It stays Zero until the first layout.
    var frame by remember { mutableStateOf(Offset.Zero) }

    Dialog(onDismissRequest = onDismiss) {
        Card(shape = FAShapes.card) {
            Column(
                modifier = Modifier.padding(FASpacing.md),
                verticalArrangement = Arrangement.spacedBy(FASpacing.sm),
            ) {
                Text(text = title, style = MaterialTheme.typography.titleLarge)
                if (aspectLabel != null) {
                    Text(text = aspectLabel, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurfaceVariant)
                }
                BoxWithConstraints(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio)
                        .clipToBounds()
                        .border(2.dp, MaterialTheme.colorScheme.primary)
                        .onSizeChanged { frame = Offset(it.width.toFloat(), it.height.toFloat()) },
                    contentAlignment = Alignment.Center,
                ) {
                    // The frame's pixel size as laid out. Gestures clamp against these values,
                    // while the crop reads the same size from frame.
                    val frameWidth = constraints.maxWidth.toFloat()
                    val frameHeight = constraints.maxHeight.toFloat()
                    // Three states: a bitmap to show, a finished decode with no bitmap (failure),
                    // or still loading, which shows a spinner.
                    when {
                        bitmap != null -> {
                            // ContentScale.Crop fills the frame at this scale; zoom multiplies it.
                            val baseScale = max(frameWidth / bitmap.width, frameHeight / bitmap.height)
                            // Example: a 1000 x 500 bitmap in a 400 x 400 frame gives baseScale =
                            // max(0.4, 0.8) = 0.8. At zoom 1 the image is drawn 800 x 400, so it
                            // overflows only horizontally.
                            Image(
                                bitmap = bitmap.asImageBitmap(),
                                contentDescription = null,
                                contentScale = ContentScale.Crop,
                                modifier = Modifier
                                    .fillMaxSize()
                                    .pointerInput(bitmap, frameWidth, frameHeight) {
                                        // Centroid and rotation are ignored. Zoom is updated and
                                        // clamped first, and the new offset is then clamped
                                        // against the new zoom, so pinching in pulls an
                                        // out-of-range pan back in the same event.
                                        detectTransformGestures { _, pan, gestureZoom, _ ->
                                            zoom = (zoom * gestureZoom).coerceIn(1f, MAX_ZOOM)
                                            offset = clampOffset(offset + pan, bitmap, baseScale * zoom, frameWidth, frameHeight)
                                        }
                                    }
                                    .graphicsLayer {
                                        // graphicsLayer scales about the layer centre and then
                                        // translates, so the image centre lands at the frame
                                        // centre plus offset. clampOffset and cropVisible both
                                        // rely on that geometry.
                                        scaleX = zoom
                                        scaleY = zoom
                                        translationX = offset.x
                                        translationY = offset.y
                                    },
                            )
                        }
                        // Reached only when decoded is non-null but holds no bitmap, that is a
                        // failure Result, whatever the exception was.
                        decoded != null -> Text(text = "Could not load this image.", color = MaterialTheme.colorScheme.error)
                        else -> CircularProgressIndicator()
                    }
                }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Resets to the plain cover fit. Both this button and Apply Crop stay disabled
                    // until a bitmap exists.
                    TextButton(onClick = { zoom = 1f; offset = Offset.Zero }, enabled = bitmap != null) {
                        Icon(Icons.Default.Refresh, null, Modifier.size(16.dp))
                        Spacer(Modifier.width(4.dp))
                        Text(text = "Reset Zoom", style = MaterialTheme.typography.labelSmall)
                    }
                    Spacer(Modifier.weight(1f))
                    TextButton(onClick = onDismiss) { Text(text = "Cancel") }
                    Button(
                        onClick = {
                            if (bitmap != null) {
                                // Same total scale as the gestures use, rebuilt from the measured
                                // frame; in the 1000 x 500 example at zoom 1 it is 0.8.
                                val scale = max(frame.x / bitmap.width, frame.y / bitmap.height) * zoom
                                onConfirm(cropVisible(bitmap, scale, offset, frame.x, frame.y))
                            }
                        },
                        enabled = bitmap != null,
                        shape = FAShapes.button,
                    ) {
                        Icon(Icons.Default.Crop, null, Modifier.size(18.dp))
                        Spacer(Modifier.width(6.dp))
                        Text(text = "Apply Crop")
                    }
                }
            }
        }
    }
}

// Keeps the scaled image covering the whole frame.
private fun clampOffset(offset: Offset, bitmap: Bitmap, scale: Float, frameWidth: Float, frameHeight: Float): Offset {
    // Half the overflow on each axis is as far as the centre can move before an image edge enters
    // the frame. With 800 x 400 drawn in 400 x 400, maxX = 200 and maxY = 0, so vertical panning
    // is locked. max(0, ...) keeps the range valid if the drawn image is smaller than the frame.
    val maxX = max(0f, (bitmap.width * scale - frameWidth) / 2f)
    val maxY = max(0f, (bitmap.height * scale - frameHeight) / 2f)
    return Offset(offset.x.coerceIn(-maxX, maxX), offset.y.coerceIn(-maxY, maxY))
}

// The image centre sits at the frame centre plus offset, so the frame maps back to this rectangle.
private fun cropVisible(bitmap: Bitmap, scale: Float, offset: Offset, frameWidth: Float, frameHeight: Float): Bitmap {
    // Frame size divided by scale is the visible size in bitmap pixels: 400 / 0.8 = 500 on both
    // axes in the example. It is capped at the bitmap size and kept at least 1, so createBitmap
    // gets a valid rectangle.
    val width = (frameWidth / scale).roundToInt().coerceIn(1, bitmap.width)
    val height = (frameHeight / scale).roundToInt().coerceIn(1, bitmap.height)
    // The frame's left edge is frameWidth / 2 + offset.x screen pixels left of the image centre;
    // dividing by scale converts that to bitmap pixels. With offset.x = 0 this gives 500 - 200 /
    // 0.8 = 250. With offset.x = 200 it gives 500 - 400 / 0.8 = 0. Clamping keeps the rectangle
    // inside the bitmap despite rounding.
    val left = (bitmap.width / 2f - (frameWidth / 2f + offset.x) / scale).roundToInt().coerceIn(0, bitmap.width - width)
    val top = (bitmap.height / 2f - (frameHeight / 2f + offset.y) / scale).roundToInt().coerceIn(0, bitmap.height - height)
    return Bitmap.createBitmap(bitmap, left, top, width, height)
}

/**
 * Two-pass decode: the first pass reads only the dimensions, and the second decodes at a
 * power-of-two sample size chosen from them. Each pass opens its own stream because the first one
 * has been consumed. It is called on the IO dispatcher from the produceState above.
 */
private fun decodeSampled(resolver: ContentResolver, uri: Uri): Bitmap {
    val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
    resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
    var sample = 1
    // Doubles the sample until the longer side divided by it is at most MAX_DECODE_SIDE. For a
    // 4000 x 3000 image, 4000 > 2048 and then 2000 <= 2048, so sample = 2 and the decode comes out
    // about 2000 x 1500.
    while (max(bounds.outWidth, bounds.outHeight) / sample > MAX_DECODE_SIDE) sample *= 2
    val options = BitmapFactory.Options().apply { inSampleSize = sample }
    // A null stream or a null decode ends in error(). The IllegalStateException it throws becomes
    // the failure Result through runCatching.
    return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
        ?: error("Cannot decode $uri")
}
