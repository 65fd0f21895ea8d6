package com.evnelor.app.core.util

import java.net.URLEncoder
import java.util.Locale

/**
 * Pure utility object to construct UPI deep-link strings.
 * This file contains no Android-dependent APIs, so it can be tested
 * on a local JVM.
 * 
 * Example output format:
 * upi://pay?pa=evnelor@upi&pn=Future%20Academy&am=2500.00&cu=INR&tn=Student%20Name%20-%20A1001
 */
object UpiPayloadBuilder {

    // Institute Configuration (Read-Only Constants)
    const val VPA = "evnelor@upi"
    const val PAYEE_NAME = "Future Academy"
    const val CURRENCY = "INR"

    /**
     * Builds the transaction note from the trimmed student name and admission number,
     * falling back to a default note when both are blank.
     */
    fun buildTransactionNote(studentName: String, admissionNo: String): String {
        val nameClean = studentName.trim()
        val admissClean = admissionNo.trim()
        return when {
            // Both parts are trimmed first, so a name of "  " with admission number " A1001 "
            // gives just "A1001".
            nameClean.isNotBlank() && admissClean.isNotBlank() -> "$nameClean - $admissClean"
            nameClean.isNotBlank() -> nameClean
            admissClean.isNotBlank() -> admissClean
            else -> "Future Academy Fee"
        }
    }

    /**
     * Formats amount to exactly two decimal places using Locale.US so the
     * decimal separator is always a dot (.00).
     */
    fun formatAmount(amount: Long): String {
        // The amount is a whole number, so the decimals are always .00. For example, 2500 gives
        // "2500.00".
        return String.format(Locale.US, "%.2f", amount.toDouble())
    }

    /**
     * Assembles the deep-link URI string by URL-encoding special characters and spaces.
     */
    fun buildUriString(amount: Long, studentName: String, admissionNo: String): String {
        val tn = buildTransactionNote(studentName, admissionNo)
        val am = formatAmount(amount)

        // URL component escaping, with spaces as %20 instead of +
        val pnEncoded = URLEncoder.encode(PAYEE_NAME, "UTF-8").replace("+", "%20")
        val tnEncoded = URLEncoder.encode(tn, "UTF-8").replace("+", "%20")

        // The VPA, amount and currency are inserted without encoding.
        return "upi://pay?pa=$VPA&pn=$pnEncoded&am=$am&cu=$CURRENCY&tn=$tnEncoded"
    }
}
