/*
 * Wraps the view model as a () -> Unit callback, and each call runs loadData.
 */
package com.evnelor.app.presentation.teacher

internal class ClassesHubLoadDataReference(
    private val receiver: ClassesHubViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.loadData()
    }
}
