/*
 * Wraps a view model as a one-argument callable that forwards each String to onFeeAmountChanged.
 */
package com.evnelor.app.presentation.teacher

import kotlin.jvm.internal.FunctionReferenceImpl

internal class FeeAmountChangedReference(
    viewModel: Any,
) : FunctionReferenceImpl(
    1,
    viewModel,
    AddStudentViewModel::class.java,
    "onFeeAmountChanged",
    "onFeeAmountChanged(Ljava/lang/String;)V",
    0,
), Function1<String, Any?> {

    /**
     * Casts the stored receiver back to AddStudentViewModel before calling it.
     */
    override fun invoke(p0: String) {
        (this.receiver as AddStudentViewModel).onFeeAmountChanged(p0)
    }
}
