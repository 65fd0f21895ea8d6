/*
 * Passes each change to the search text straight to the view model, unchanged.
 */
package com.evnelor.app.presentation.teacher

internal class SearchQueryChangedReference(
    private val viewModel: FeeManagementHubViewModel,
) : (String) -> Unit {
    override fun invoke(query: String) = viewModel.onSearchQueryChanged(query)
}
