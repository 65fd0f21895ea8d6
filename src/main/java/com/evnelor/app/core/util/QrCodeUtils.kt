/*
 * Builds fee-payment QR images and saves them to the device's shared image collection.
 * generateQrBitmap turns a string into a square black-and-white bitmap, and createCardQrBitmap
 * scales that bitmap onto a 720x960 card with a title, amount, reference and footer text.
 * saveQrToGallery writes any bitmap as a PNG through MediaStore, under a name from
 * generateFilename. The object holds no state, so a card only needs a QR bitmap made first.
 */
package com.evnelor.app.core.util

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

object QrCodeUtils {

    /**
     * Generates a black-on-white QR bitmap encoding the provided string.
     * Returns null if the content is blank or encoding fails.
     */
    fun generateQrBitmap(content: String, sizePx: Int = 512): Bitmap? {
        // Blank content returns null before encoding. A size of zero or less, or content too long
        // for a QR code, throws inside the try, which also yields null.
        if (content.isBlank()) return null
        return try {
            // The hints ask for a one-module quiet zone, UTF-8 text and medium error correction.
            val hints = mapOf(
                EncodeHintType.MARGIN to 1,
                EncodeHintType.CHARACTER_SET to "UTF-8",
                EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M
            )
            val writer = QRCodeWriter()
            val bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, sizePx, sizePx, hints)
            val bitmap = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
            // Each matrix cell becomes one pixel, with set bits black and clear bits white, so the
            // default 512 fills 512x512 pixels.
            for (x in 0 until sizePx) {
                for (y in 0 until sizePx) {
                    bitmap.setPixel(x, y, if (bitMatrix[x, y]) Color.BLACK else Color.WHITE)
                }
            }
            bitmap
        } catch (e: Exception) {
            null
        }
    }

    fun generateFilename(amount: Long, admissionNo: String): String {
        // Every character outside letters, digits, underscore and hyphen is replaced. For example,
        // " AB/12 " becomes "AB_12", and with amount 1500 the name ends in "_1500_AB_12.png".
        val sanitizedAdmission = admissionNo.trim().replace(Regex("[^a-zA-Z0-9_-]"), "_")
        // Replacement never empties the text, so STUDENT is used only when the trimmed number is
        // empty.
        val safeAdmission = if (sanitizedAdmission.isBlank()) "STUDENT" else sanitizedAdmission
        return "EvneLor_Fee_${amount}_$safeAdmission.png"
    }

    /**
     * Composes a downloadable card bitmap.
     */
    fun createCardQrBitmap(
        qrBitmap: Bitmap,
        amount: Long,
        studentName: String,
        admissionNo: String
    ): Bitmap {
        val width = 720
        val height = 960
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        canvas.drawColor(Color.WHITE)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            textAlign = Paint.Align.CENTER
            color = Color.rgb(24, 24, 27)
            textSize = 38f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }

        canvas.drawText("Future Academy", width / 2f, 75f, paint)

        // The one Paint is mutated before each block of text, so every block must set the color
        // and size it needs. The footer keeps the normal typeface set here.
        paint.apply {
            color = Color.rgb(113, 113, 122)
            textSize = 22f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        canvas.drawText("Fee Payment QR", width / 2f, 110f, paint)

        val qrSize = 500
        // The QR is centred at (720 - 500) / 2 = 110, so it spans x 110 to 610 and y 135 to 635,
        // scaled from whatever size the source bitmap has.
        val qrLeft = (width - qrSize) / 2f
        val qrTop = 135f
        val srcRect = android.graphics.Rect(0, 0, qrBitmap.width, qrBitmap.height)
        val dstRect = android.graphics.RectF(qrLeft, qrTop, qrLeft + qrSize, qrTop + qrSize)
        canvas.drawBitmap(qrBitmap, srcRect, dstRect, null)

        paint.apply {
            color = Color.rgb(15, 76, 129)
            textSize = 44f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        val formattedAmount = UpiPayloadBuilder.formatAmount(amount)
        // Baselines are measured from the QR's bottom edge at 635: the amount sits at 705, the
        // reference at 750, and the footer at 960 - 40 = 920.
        canvas.drawText("Amount: ₹$formattedAmount", width / 2f, qrTop + qrSize + 70f, paint)

        paint.apply {
            color = Color.rgb(63, 63, 70)
            textSize = 26f
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        val reference = UpiPayloadBuilder.buildTransactionNote(studentName, admissionNo)
        canvas.drawText("Reference: $reference", width / 2f, qrTop + qrSize + 115f, paint)

        paint.apply {
            color = Color.rgb(161, 161, 170)
            textSize = 20f
        }
        canvas.drawText("Scan with Google Pay, PhonePe, Paytm, BHIM, or any UPI app", width / 2f, height - 40f, paint)

        return bitmap
    }

    fun saveQrToGallery(context: Context, bitmap: Bitmap, amount: Long, admissionNo: String): Boolean {
        val filename = generateFilename(amount, admissionNo)
        return try {
            val resolver: ContentResolver = context.contentResolver
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, filename)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                // From Android Q the entry goes to Pictures/EvneLor and is marked pending,
                // so other apps don't see it while it is being written.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/EvneLor")
                    put(MediaStore.MediaColumns.IS_PENDING, 1)
                }
            }
            // A null insert result returns false, as does any exception thrown in the try.
            val imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                ?: return false
            resolver.openOutputStream(imageUri)?.use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            }
            // Clearing the values first means the update sends only IS_PENDING = 0, which ends the
            // pending state so the image becomes visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                contentValues.clear()
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(imageUri, contentValues, null, null)
            }
            true
        } catch (e: Exception) {
            false
        }
    }
}
