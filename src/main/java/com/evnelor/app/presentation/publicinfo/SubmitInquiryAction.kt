package com.evnelor.app.presentation.publicinfo

// Click handler for the submit button; submits only when invoked.
private fun SubmitInquiryAction(
    viewModel: AdmissionInquiryViewModel
): () -> Unit = viewModel::submitInquiry
