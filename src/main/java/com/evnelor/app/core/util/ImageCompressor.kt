package com.evnelor.app.core.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.StorageMetadata
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext

/**
 * Utility for compressing profile avatar images.
 */
object ImageCompressor {

    /**
     * 500 * 1024 = 512,000 bytes. This is the same bound used to reject compression output and to
     * validate uploads.
     */
    const val MAX_FILE_SIZE_BYTES = 500 * 1024  // 500 KB
    private const val MAX_AVATAR_DIMENSION = 1024
    private const val MIN_AVATAR_DIMENSION = 128

    /**
     * Loads a bitmap from a content URI with optimized memory usage and EXIF orientation handling.
     *
     * Logic:
     * 1. Decodes bitmap bounds only (no pixel load)
     * 2. Calculates smart inSampleSize scale (power of 2) to avoid OOM
     * 3. Loads scaled bitmap
     * 4. Applies EXIF rotation (90°, 180°, 270°) for correct orientation
     *
     * Returns null if the source cannot be read or decoded.
     */
    fun loadBitmapFromUri(context: Context, imageUri: Uri): Bitmap? {
        val opts = BitmapFactory.Options()
        return try {
            // Pass 1: measure bounds only (no pixel load — fast even for huge photos)
            opts.inJustDecodeBounds = true
            context.contentResolver.openInputStream(imageUri)?.use {
                BitmapFactory.decodeStream(it, null, opts)
            }

            // Calculate sample size: scale down if image is larger than ~2048px on any side
            // This avoids loading full-resolution images into memory during decoding
            var inSampleSize = 1
            val maxDimension = maxOf(opts.outWidth, opts.outHeight)
            // Integer halving until the longer side is at most 2048. For example, 4000x3000 gives
            // 4000/2 = 2000, so inSampleSize is 2 and the decode is about 2000x1500. If the bounds
            // pass failed, outWidth and outHeight are -1, the loop never runs and the sample size
            // stays 1.
            while (maxDimension / inSampleSize > 2048) {
                inSampleSize *= 2
            }

            // Pass 2: decode with sampling
            val decodeOpts = BitmapFactory.Options().apply {
                this.inSampleSize = inSampleSize
            }
            // A fresh stream is needed because the bounds pass consumed the first one. A null
            // stream or a failed decode returns null before EXIF is read.
            val bitmap = context.contentResolver.openInputStream(imageUri)?.use {
                BitmapFactory.decodeStream(it, null, decodeOpts)
            } ?: return null

            // Apply EXIF rotation to fix sideways photos
            val rotation = getExifOrientationDegrees(context, imageUri)
            if (rotation != 0f) {
                val matrix = Matrix().apply { postRotate(rotation) }
                // A 90 or 270 degree rotation swaps width and height in the returned bitmap.
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            } else {
                bitmap
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Reads EXIF orientation from image URI and returns rotation in degrees.
     * Called inside [loadBitmapFromUri]; not public API.
     */
    private fun getExifOrientationDegrees(context: Context, imageUri: Uri): Float {
        return try {
            // A third stream is opened just for EXIF. A missing tag, a flip or transpose
            // orientation, or a read error all give 0, so the bitmap is left unrotated.
            context.contentResolver.openInputStream(imageUri)?.use { stream ->
                val exif = ExifInterface(stream)
                when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                    ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                    ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                    else -> 0f
                }
            } ?: 0f
        } catch (_: Exception) {
            0f
        }
    }

    /**
     * Core compression pipeline — accepts a pre-loaded [inputBitmap].
     *
     * Steps:
     * 1. Scale down so the longer side ≤ 1024 px (never upscales)
     * 2. Adaptive quality JPEG compression in one allocation
     * 3. Returns null if the result still exceeds 500 KB
     */
    suspend fun compressBitmap(inputBitmap: Bitmap): ByteArray? = withContext(Dispatchers.IO) {
        try {
            // Step 1: Scale down to fit within MAX_AVATAR_DIMENSION; never upscale
            val scaled = if (inputBitmap.width > MAX_AVATAR_DIMENSION || inputBitmap.height > MAX_AVATAR_DIMENSION) {
                // For example, 3000x2000 gives a ratio of 1024/3000, about 0.341, and a result of
                // 1024x682.
                val ratio = MAX_AVATAR_DIMENSION.toFloat() / maxOf(inputBitmap.width, inputBitmap.height)
                val newWidth = (inputBitmap.width * ratio).toInt().coerceAtLeast(MIN_AVATAR_DIMENSION)
                val newHeight = (inputBitmap.height * ratio).toInt().coerceAtLeast(MIN_AVATAR_DIMENSION)
                Bitmap.createScaledBitmap(inputBitmap, newWidth, newHeight, true)
            } else {
                inputBitmap
            }

            // Step 2: Adaptive quality — single allocation, reset between attempts
            val outputStream = ByteArrayOutputStream()
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
            var quality = 90
            // Quality steps 90, 75, 60, 45, 30, 15. The loop stops once quality is 20 or less, so
            // 15 is the lowest tried, after at most five retries.
            while (outputStream.size() > MAX_FILE_SIZE_BYTES && quality > 20) {
                outputStream.reset()
                quality -= 15
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)
            }

            // Fallback: progressively downscale if still too large
            var currentBitmap = scaled
            var fallbackAttempts = 0
            // Each pass shrinks the current bitmap by 0.85 and re-encodes at a fixed quality of
            // 70. From 1024 the longer side goes 870, 739, 628, 533, 453, 385. This stops after
            // six passes or before either side would drop below 128.
            while (outputStream.size() > MAX_FILE_SIZE_BYTES && fallbackAttempts < 6) {
                fallbackAttempts++
                val newWidth = (currentBitmap.width * 0.85).toInt()
                val newHeight = (currentBitmap.height * 0.85).toInt()
                if (newWidth < MIN_AVATAR_DIMENSION || newHeight < MIN_AVATAR_DIMENSION) break

                currentBitmap = Bitmap.createScaledBitmap(currentBitmap, newWidth, newHeight, true)
                outputStream.reset()
                currentBitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
            }

            // Null means the result is still over the limit after every quality and downscale
            // step.
            val bytes = if (outputStream.size() > MAX_FILE_SIZE_BYTES) null else outputStream.toByteArray()

            bytes
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Convenience wrapper for URI-based callers (gallery pick).
     * Loads the bitmap via [loadBitmapFromUri], then delegates to [compressBitmap].
     */
    suspend fun compressImage(context: Context, imageUri: Uri): ByteArray? = withContext(Dispatchers.IO) {
        val bitmap = loadBitmapFromUri(context, imageUri) ?: return@withContext null
        compressBitmap(bitmap)
    }

    /**
     * Uploads compressed avatar bytes to Firebase Storage at:
     * `users/{userId}/avatar.jpg`
     *
     * Returns the download URL on success.
     * Throws IllegalArgumentException if imageBytes is empty or exceeds 500 KB.
     */
    suspend fun uploadAvatar(
        storage: FirebaseStorage,
        userId: String,
        imageBytes: ByteArray
    ): String = withContext(Dispatchers.IO) {
        // Validation: never upload empty bytes
        require(imageBytes.isNotEmpty()) { "Image data cannot be empty" }
        // These checks throw IllegalArgumentException before any network call. They are checked in
        // this order: empty bytes, then size, then blank ID.
        require(imageBytes.size <= MAX_FILE_SIZE_BYTES) { "Image size exceeds 500 KB limit" }
        require(userId.isNotBlank()) { "User ID cannot be blank for avatar upload" }

        val metadata = StorageMetadata.Builder()
            .setContentType("image/jpeg")
            .build()

        try {
            val ref = storage.reference.child("users").child(userId).child("avatar.jpg")
            val snapshot = ref.putBytes(imageBytes, metadata).await()
            snapshot.storage.downloadUrl.await().toString()
        } catch (e: Exception) {
            val msg = e.message ?: ""
            // Only a not-found style message triggers the retry against other buckets. Any other
            // failure is rethrown unchanged.
            val isNotFound = msg.contains("Object does not exist", ignoreCase = true) ||
                             msg.contains("404", ignoreCase = true) ||
                             msg.contains("object-not-found", ignoreCase = true)

            if (!isNotFound) throw e

            // ── Auto-discovery fallback ───────────────────────────────────────
            // Try both common bucket naming conventions automatically.
            val projectId = try {
                com.google.firebase.FirebaseApp.getInstance().options.projectId
            } catch (_: Exception) { "example-project-id" }

            val currentBucket = try { storage.reference.bucket } catch (_: Exception) { "" }
            // The bucket that just failed is left out, so at most one other bucket is tried.
            val fallbackBuckets = listOf(
                "gs://$projectId.appspot.com",
                "gs://$projectId.firebasestorage.app"
            ).filter { "gs://$currentBucket" != it }

            for (fallback in fallbackBuckets) {
                try {
                    val fallbackStorage = com.google.firebase.storage.FirebaseStorage.getInstance(fallback)
                    val ref = fallbackStorage.reference.child("users").child(userId).child("avatar.jpg")
                    val snapshot = ref.putBytes(imageBytes, metadata).await()
                    val url = snapshot.storage.downloadUrl.await().toString()
                    return@withContext url
                } catch (_: Exception) { /* try next */ }
            }
            // Errors from the fallback attempts are discarded. The caller sees the first failure.
            throw e // all fallbacks exhausted — throw original error
        }
    }

    /**
     * Crops a bitmap to a 16:9 widescreen ratio centered on the source.
     */
    fun cropTo16By9(inputBitmap: Bitmap): Bitmap {
        val targetRatio = 16f / 9f
        val ratio = inputBitmap.width.toFloat() / inputBitmap.height
        val newWidth: Int
        val newHeight: Int
        val x: Int
        val y: Int

        // For example, 4000x1000 (ratio 4) keeps the height, gives a width of 1777 and crops from
        // x = 1111. A 1920x1200 image (ratio 1.6) keeps the width, gives a height of 1080 and
        // crops from y = 60.
        if (ratio > targetRatio) {
            // Image is too wide, crop sides
            newHeight = inputBitmap.height
            newWidth = (newHeight * targetRatio).toInt().coerceAtMost(inputBitmap.width)
            x = ((inputBitmap.width - newWidth) / 2).coerceAtLeast(0)
            y = 0
        } else {
            // Image is too tall, crop top/bottom
            newWidth = inputBitmap.width
            newHeight = (newWidth / targetRatio).toInt().coerceAtMost(inputBitmap.height)
            x = 0
            y = ((inputBitmap.height - newHeight) / 2).coerceAtLeast(0)
        }

        return Bitmap.createBitmap(inputBitmap, x, y, newWidth, newHeight)
    }

    /**
     * Uploads compressed batch thumbnail bytes to Firebase Storage at:
     * `batches/{batchId}/thumbnail.jpg`
     *
     * Returns the download URL on success.
     * Throws IllegalArgumentException if imageBytes is empty or exceeds 500 KB.
     */
    suspend fun uploadBatchThumbnail(
        storage: FirebaseStorage,
        batchId: String,
        imageBytes: ByteArray
    ): String = withContext(Dispatchers.IO) {
        require(imageBytes.isNotEmpty()) { "Image data cannot be empty" }
        require(imageBytes.size <= MAX_FILE_SIZE_BYTES) { "Image size exceeds 500 KB limit" }
        require(batchId.isNotBlank()) { "Batch ID cannot be blank for thumbnail upload" }

        val metadata = StorageMetadata.Builder()
            .setContentType("image/jpeg")
            .build()

        try {
            val ref = storage.reference.child("batches").child(batchId).child("thumbnail.jpg")
            val snapshot = ref.putBytes(imageBytes, metadata).await()
            snapshot.storage.downloadUrl.await().toString()
        } catch (e: Exception) {
            val msg = e.message ?: ""
            val isNotFound = msg.contains("Object does not exist", ignoreCase = true) ||
                             msg.contains("404", ignoreCase = true) ||
                             msg.contains("object-not-found", ignoreCase = true)

            // Same not-found rule as the avatar upload. Other failures propagate as they are.
            if (!isNotFound) throw e

            // ── Auto-discovery fallback ───────────────────────────────────────
            val projectId = try {
                com.google.firebase.FirebaseApp.getInstance().options.projectId
            } catch (_: Exception) { "example-project-id" }

            val currentBucket = try { storage.reference.bucket } catch (_: Exception) { "" }
            val fallbackBuckets = listOf(
                "gs://$projectId.appspot.com",
                "gs://$projectId.firebasestorage.app"
            ).filter { "gs://$currentBucket" != it }

            // Each remaining candidate bucket is tried once. The first success returns its
            // download URL.
            for (fallback in fallbackBuckets) {
                try {
                    val fallbackStorage = com.google.firebase.storage.FirebaseStorage.getInstance(fallback)
                    val ref = fallbackStorage.reference.child("batches").child(batchId).child("thumbnail.jpg")
                    val snapshot = ref.putBytes(imageBytes, metadata).await()
                    val url = snapshot.storage.downloadUrl.await().toString()
                    return@withContext url
                } catch (_: Exception) { /* try next */ }
            }
            throw e // all fallbacks exhausted — throw original error
        }
    }

    /**
     * Best-effort deletion of a batch thumbnail from Firebase Storage.
     */
    suspend fun deleteBatchThumbnail(
        storage: FirebaseStorage,
        batchId: String
    ): Unit = withContext(Dispatchers.IO) {
        // A blank ID skips the delete entirely, with no error.
        if (batchId.isBlank()) return@withContext
        try {
            val ref = storage.reference.child("batches").child(batchId).child("thumbnail.jpg")
            // Any failure, including a missing object, is swallowed, so this call never throws
            // from Storage errors.
            ref.delete().await()
        } catch (_: Exception) {
            // Best-effort cleanup
        }
    }
}
