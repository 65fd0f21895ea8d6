/*
 * Wraps the view model as a (String) -> Unit callback that forwards each filter value to
 * onBatchFilterChanged.
 */
package com.evnelor.app.presentation.teacher

internal class ClassesHubBatchFilterReference(
    private val receiver: ClassesHubViewModel,
) : (String) -> Unit {
    override fun invoke(filter: String) {
        receiver.onBatchFilterChanged(filter)
    }
}
