package com.evnelor.app.presentation.publicinfo

// Stable listener references for inquiry fields.
class ParentNameChangedReference(private val viewModel: AdmissionInquiryViewModel) : Function1<String, Unit> {
    /**
     * Passes each typed parent name unchanged to the view model.
     */
    override fun invoke(p1: String) {
        viewModel.onParentNameChanged(p1)
    }
}
