/*
 * Forwards each message string to viewModel.onMessageChanged as a reusable one-argument function
 * object.
 */
package com.evnelor.app.presentation.publicinfo

class MessageChangedReference(private val viewModel: AdmissionInquiryViewModel) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        viewModel.onMessageChanged(p1)
    }
}
