package com.evnelor.app.presentation.teacher

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.presentation.components.badge.FAChip
import com.evnelor.app.presentation.components.input.FADateField
import com.evnelor.app.presentation.components.input.FATextField

/** Personal and contact details (the student's login mobile and email). */
@Composable
internal fun ColumnScope.AddStudentPersonalSection(viewModel: AddStudentViewModel, state: AddStudentUiState) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        Text("Personal & Contact Details", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        FATextField(
            value = state.fullName,
            onValueChange = viewModel::onFullNameChanged,
            label = "Student Full Name *",
            modifier = Modifier.fillMaxWidth()
        )
        FATextField(
            value = state.phone,
            onValueChange = viewModel::onPhoneChanged,
            label = "Student Mobile (10 digits) *",
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Next)
        )
        FATextField(
            value = state.email,
            onValueChange = viewModel::onEmailChanged,
            label = "Student Google / Email *",
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next)
        )
        FADateField(
            value = state.dob,
            onValueChange = viewModel::onDobChanged,
            label = "Date of Birth (Optional)",
            placeholder = "YYYY-MM-DD",
            modifier = Modifier.fillMaxWidth()
        )
        FATextField(
            value = state.address,
            onValueChange = viewModel::onAddressChanged,
            label = "Address (Optional)",
            modifier = Modifier.fillMaxWidth(),
            maxLines = 2
        )
    }
}

@Composable
internal fun ColumnScope.AddStudentAcademicSection(viewModel: AddStudentViewModel, state: AddStudentUiState) {
    AcademicDetails(viewModel, rememberUpdatedState(state))
}

@Composable
internal fun AddStudentParentSection(viewModel: AddStudentViewModel, state: AddStudentUiState) {
    ParentDetailsSection(rememberUpdatedState(state), viewModel)
}

/** Optional initial fee: basis and amount. */
@Composable
internal fun AddStudentInitialFeeSection(viewModel: AddStudentViewModel, state: AddStudentUiState) {
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(FASpacing.sm)) {
        Text("Initial Fee (Optional)", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
        Row(horizontalArrangement = Arrangement.spacedBy(FASpacing.xs)) {
            FAChip(
                selected = state.feeBasis == FeeBasis.MONTHLY,
                onClick = { viewModel.onFeeBasisChanged(FeeBasis.MONTHLY) },
                label = "Monthly"
            )
            FAChip(
                selected = state.feeBasis == FeeBasis.COURSE_BASIS,
                onClick = { viewModel.onFeeBasisChanged(FeeBasis.COURSE_BASIS) },
                label = "Course Basis"
            )
        }
        FATextField(
            value = state.feeAmountText,
            onValueChange = viewModel::onFeeAmountChanged,
            label = if (state.feeBasis == FeeBasis.MONTHLY) "Monthly Fee (₹)" else "Total Course Fee (₹)",
            placeholder = "e.g. 1500",
            modifier = Modifier.fillMaxWidth(),
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
        )
    }
}

@Composable
internal fun AddStudentAccountSection(viewModel: AddStudentViewModel, state: AddStudentUiState) {
    AddStudentAccountSecuritySection(rememberUpdatedState(state), viewModel)
}
