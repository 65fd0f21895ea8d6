/*
 * Holds the inquiry form's field values, each paired with a nullable error message, and a batch
 * whose id and name are kept together. Every field starts empty with no error.
 */
package com.evnelor.app.presentation.publicinfo

data class AdmissionInquiryFormState(
    val studentName: String = "",
    val studentNameError: String? = null,
    val mobileNumber: String = "",
    val mobileNumberError: String? = null,
    val className: String = "",
    val classNameError: String? = null,
    val selectedBatchId: String = "",
    val selectedBatchName: String = "",
    val batchError: String? = null,
    val parentName: String = "",
    val parentNameError: String? = null,
    val message: String = "",
    val messageError: String? = null,
)
