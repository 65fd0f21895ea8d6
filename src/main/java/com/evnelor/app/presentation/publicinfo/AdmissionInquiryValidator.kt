/*
 * Checks the admission inquiry form and returns a map from field key to error text, where an empty
 * map means the form passes. Each field gets at most one message, because every check is an
 * if/else-if chain. The keys are studentName, mobileNumber, className, batchId, parentName and
 * message.
 */
package com.evnelor.app.presentation.publicinfo

import com.evnelor.app.core.util.IdentifierNormalizer

object AdmissionInquiryValidator {

    fun validate(
        studentName: String,
        mobileNumber: String,
        className: String,
        selectedBatchId: String,
        parentName: String = "",
        message: String = ""
    ): Map<String, String> {
        val errors = mutableMapOf<String, String>()

        val trimmedStudentName = studentName.trim()
        // Length is measured after trimming, so 100 characters with surrounding spaces still
        // passes.
        if (trimmedStudentName.isBlank()) {
            errors["studentName"] = "Student name is required"
        } else if (trimmedStudentName.length > 100) {
            errors["studentName"] = "Name cannot exceed 100 characters"
        }

        // A blank input gets the required message. Only a non-blank input that normalizeMobile
        // rejects with null gets the format message.
        val normalizedMobile = IdentifierNormalizer.normalizeMobile(mobileNumber)
        if (mobileNumber.trim().isBlank()) {
            errors["mobileNumber"] = "Mobile number is required"
        } else if (normalizedMobile == null) {
            errors["mobileNumber"] = "Please enter a valid 10-digit Indian mobile number"
        }

        val trimmedClassName = className.trim()
        if (trimmedClassName.isBlank()) {
            errors["className"] = "Please select or enter the student's class"
        } else if (trimmedClassName.length > 50) {
            errors["className"] = "Class cannot exceed 50 characters"
        }

        if (selectedBatchId.trim().isBlank()) {
            errors["batchId"] = "Please select an interested program / batch"
        }

        // Parent name and message are optional: blank passes, and only the trimmed length is
        // checked. For example, a 1001-character message fails.
        if (parentName.trim().length > 100) {
            errors["parentName"] = "Parent name cannot exceed 100 characters"
        }

        if (message.trim().length > 1000) {
            errors["message"] = "Message cannot exceed 1000 characters"
        }

        return errors
    }
}
