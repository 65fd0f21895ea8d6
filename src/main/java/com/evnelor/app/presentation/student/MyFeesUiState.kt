/*
 * Immutable fees-screen state: loading flag, optional error, the fee record if loaded, and its
 * payments.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.Payment

data class MyFeesUiState(
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
    val feeRecord: FeeRecord? = null,
    val payments: List<Payment> = emptyList()
)
