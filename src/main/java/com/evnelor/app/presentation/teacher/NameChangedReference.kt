/*
 * Wraps a bound AddEditBatchViewModel as a one-argument function, so invoking it with a string
 * forwards that string to onNameChanged.
 */
package com.evnelor.app.presentation.teacher

import kotlin.jvm.internal.FunctionReferenceImpl

internal class NameChangedReference(
    receiver: Any?,
) : FunctionReferenceImpl(1, receiver, AddEditBatchViewModel::class.java, "onNameChanged", "onNameChanged(Ljava/lang/String;)V", 0),
    (String) -> Any? {
    override fun invoke(p1: String) {
        return (this.receiver as AddEditBatchViewModel).onNameChanged(p1)
    }
}
