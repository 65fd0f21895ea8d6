/*
 * Holds one student's admission details, such as name, batch, fee and its basis, and an optional
 * photo bitmap; every field has a default of empty text, zero fee, monthly basis and no photo.
 */
package com.evnelor.app.presentation.teacher

import android.graphics.Bitmap
import com.evnelor.app.domain.model.FeeBasis

data class StudentAdmissionSummary(
    val fullName: String = "",
    val admissionNo: String = "",
    val batchName: String = "",
    val admissionDate: String = "",
    val feeAmount: Long = 0L,
    val feeBasis: FeeBasis = FeeBasis.MONTHLY,
    val photoBitmap: Bitmap? = null
)
