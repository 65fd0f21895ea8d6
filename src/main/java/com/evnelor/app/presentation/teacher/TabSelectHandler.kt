/*
 * Forwards the chosen tab filter to the classes hub view model.
 */
package com.evnelor.app.presentation.teacher

private class TabSelectHandler(private val viewModel: ClassesHubViewModel) : (ClassTabFilter) -> Unit {
    override fun invoke(filter: ClassTabFilter) {
        viewModel.onTabSelected(filter)
    }
}
