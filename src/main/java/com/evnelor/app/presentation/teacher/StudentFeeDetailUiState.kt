/*
 * Holds the fee-detail screen's state; the defaults describe an idle screen with no error, no
 * student, no fee record and no payments.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.Payment
import com.evnelor.app.domain.model.StudentWithUser

data class StudentFeeDetailUiState(
  val isLoading: Boolean = false,
  val errorMessage: String? = null,
  val studentWithUser: StudentWithUser? = null,
  val feeRecord: FeeRecord? = null,
  val payments: List<Payment> = emptyList(),
)
