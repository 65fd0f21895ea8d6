/*
 * Turns the view model's custom-amount handler into a plain String callback.
 */
package com.evnelor.app.presentation.student

import androidx.compose.runtime.Composable

@Composable
private fun CustomAmountChanged(viewModel: StudentFeePaymentViewModel): (String) -> Unit =
    viewModel::onCustomAmountChanged
