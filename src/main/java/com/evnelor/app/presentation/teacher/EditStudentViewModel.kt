/*
 * Drives a teacher's edit-student form through one EditStudentUiState. loadStudent starts three
 * concurrent collectors: one fills the batch list, one fills the student and user fields, and one
 * fills the fee fields. Each collector writes only its own fields, except isLoading, which the
 * batch collector sets and the student collector clears. The change callbacks then edit that
 * state, and updateStudent validates it, saves the student and user, and only after that save
 * succeeds saves the fee configuration. updateStudent relies on loadStudent having filled
 * studentId and the old phone, email and batch values.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.domain.model.Role
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.User
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.FeeRepository
import com.evnelor.app.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Gets the student, batch and fee repositories by injection and holds no state other than
 * _uiState.
 */
@HiltViewModel
class EditStudentViewModel @Inject constructor(
    private val studentRepository: StudentRepository,
    private val batchRepository: BatchRepository,
    private val feeRepository: FeeRepository
) : ViewModel() {

    /**
     * Every write goes through update, which applies the copy to the latest value, so the three
     * collectors in loadStudent cannot overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(EditStudentUiState())
    val uiState: StateFlow<EditStudentUiState> = _uiState.asStateFlow()

    fun loadStudent(studentId: String) {
        // Load batches for the selector
        viewModelScope.launch {
            // Only the student load clears this flag, also when it fails or finds no student.
            _uiState.update { it.copy(isLoading = true) }
            // Loading and Error emissions are ignored, so the batch selector keeps whatever list
            // it last received.
            batchRepository.getAllInternalBatches().collect { resource ->
                if (resource is Resource.Success) {
                    _uiState.update { it.copy(batches = resource.data) }
                }
            }
        }

        // Load the student & user data
        viewModelScope.launch {
            // An Error emission and a Success carrying null data both end loading with a message;
            // Loading emissions change nothing.
            studentRepository.getStudentWithUser(studentId).collect { resource ->
                if (resource is Resource.Error) {
                    _uiState.update { it.copy(isLoading = false, errorMessage = resource.message) }
                } else if (resource is Resource.Success) {
                    // return@collect skips only this emission, so the collector still handles
                    // later emissions from the same flow.
                    val sd = resource.data ?: run {
                        _uiState.update { it.copy(isLoading = false, errorMessage = "Student not found.") }
                        return@collect
                    }
                    // The old values are stored apart from the editable copies, so edits never
                    // change them, and updateStudent passes them to updateStudentByTeacher.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            studentId = sd.student.id,
                            admissionNo = sd.student.admissionNo,
                            // Editable fields — pre-filled
                            fullName = sd.user.fullName,
                            phone = sd.user.phone,
                            email = sd.user.email,
                            admissionDate = sd.student.admissionDate,
                            dob = sd.student.dob,
                            address = sd.student.address,
                            selectedBatchId = sd.student.batchId,
                            parentName = sd.student.parentName,
                            parentPhone = sd.student.parentPhone,
                            photoUrl = sd.user.photoUrl,
                            isActive = sd.student.isActive,
                            // Original values, passed along when updating
                            oldPhone = sd.user.phone,
                            oldEmail = sd.user.email,
                            oldBatchId = sd.student.batchId
                        )
                    }
                }
            }
        }

        // Load fee configuration → auto-populate fee fields
        viewModelScope.launch {
            feeRepository.getStudentFeeRecord(studentId).collect { resource ->
                if (resource is Resource.Success) {
                    // A null fee record leaves every fee field at its default.
                    val feeRecord = resource.data ?: return@collect
                    // A MONTHLY basis shows monthlyAmount and any other basis shows totalAmount; a
                    // stored amount of 1500 becomes "1500", and 0 or less becomes an empty field.
                    val feeAmount = if (feeRecord.feeBasis == FeeBasis.MONTHLY) {
                        feeRecord.monthlyAmount
                    } else {
                        feeRecord.totalAmount
                    }
                    _uiState.update {
                        it.copy(
                            feeBasis = feeRecord.feeBasis,
                            feeAmountText = if (feeAmount > 0) feeAmount.toString() else "",
                            nextDueDate = feeRecord.nextDueDate,
                            academicPeriod = feeRecord.academicPeriod,
                            amountPaid = feeRecord.amountPaid,
                            pendingAmount = feeRecord.pendingAmount
                        )
                    }
                }
            }
        }
    }

    // ── Form field update callbacks ─────────────────────────

    fun onFullNameChanged(v: String) { _uiState.update { it.copy(fullName = v, errorMessage = null) } }
    /**
     * Each callback stores the raw input untrimmed and clears errorMessage, so a validation
     * message goes away as soon as the user edits; trimming happens only in updateStudent.
     */
    fun onPhoneChanged(v: String) { _uiState.update { it.copy(phone = v, errorMessage = null) } }
    fun onEmailChanged(v: String) { _uiState.update { it.copy(email = v, errorMessage = null) } }
    fun onDobChanged(v: String) { _uiState.update { it.copy(dob = v, errorMessage = null) } }
    fun onAddressChanged(v: String) { _uiState.update { it.copy(address = v, errorMessage = null) } }
    fun onAdmissionDateChanged(v: String) { _uiState.update { it.copy(admissionDate = v, errorMessage = null) } }
    fun onBatchSelected(v: String) { _uiState.update { it.copy(selectedBatchId = v, errorMessage = null) } }
    fun onParentNameChanged(v: String) { _uiState.update { it.copy(parentName = v, errorMessage = null) } }
    fun onParentPhoneChanged(v: String) { _uiState.update { it.copy(parentPhone = v, errorMessage = null) } }
    /**
     * The same flag is written to both the User and the Student on save.
     */
    fun onActiveToggled(v: Boolean) { _uiState.update { it.copy(isActive = v, errorMessage = null) } }

    // Fee actions
    fun onFeeBasisChanged(basis: FeeBasis) { _uiState.update { it.copy(feeBasis = basis, errorMessage = null) } }
    /**
     * The amount stays text until updateStudent parses it.
     */
    fun onFeeAmountChanged(amount: String) { _uiState.update { it.copy(feeAmountText = amount, errorMessage = null) } }
    fun onNextDueDateChanged(date: String) { _uiState.update { it.copy(nextDueDate = date, errorMessage = null) } }

    /**
     * Validation runs at once on the current state, and the saving happens in a coroutine.
     */
    fun updateStudent() {
        // The coroutine also reads this snapshot, so edits made after save is tapped are not sent.
        val s = _uiState.value
        // Email, dob and address are optional; isBlank also rejects input that is only whitespace.
        if (s.fullName.isBlank() || s.phone.isBlank() || s.admissionDate.isBlank() ||
            s.selectedBatchId.isBlank() || s.parentName.isBlank() || s.parentPhone.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Please fill in all required fields.") }
            return
        }

        // The check compares strings, so it orders dates correctly only when both use the same
        // zero-padded, year-first form, e.g. "2010-05-01" < "2021-06-15"; it is skipped when dob
        // is blank.
        if (s.dob.isNotBlank() && s.admissionDate.isNotBlank() && s.dob.trim() > s.admissionDate.trim()) {
            _uiState.update { it.copy(errorMessage = "Date of Birth cannot be after Admission Date.") }
            return
        }

        // The user uid is the student id, the role is always STUDENT, and a null photoUrl becomes
        // an empty string.
        val updatedUser = User(
            uid = s.studentId,
            role = Role.STUDENT,
            fullName = s.fullName.trim(),
            phone = s.phone.trim(),
            email = s.email.trim(),
            photoUrl = s.photoUrl ?: "",
            isActive = s.isActive
        )
        // admissionNo is copied as loaded, since the form has no callback that changes it.
        val updatedStudent = Student(
            id = s.studentId,
            admissionNo = s.admissionNo,
            batchId = s.selectedBatchId,
            admissionDate = s.admissionDate.trim(),
            parentName = s.parentName.trim(),
            parentPhone = s.parentPhone.trim(),
            address = s.address.trim(),
            dob = s.dob.trim(),
            isActive = s.isActive
        )
        // Blank, non-numeric, decimal ("12.5") or out-of-range text all become 0, and an amount of
        // 0 skips the fee update.
        val feeAmt = s.feeAmountText.trim().toLongOrNull() ?: 0L

        viewModelScope.launch {
            // Clears any earlier message so that a stale error does not show while the save runs.
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            // 1. Update student record (passes the original phone, email and batch)
            when (val result = studentRepository.updateStudentByTeacher(
                updatedUser, updatedStudent,
                oldPhone = s.oldPhone,
                oldEmail = s.oldEmail,
                oldBatchId = s.oldBatchId
            )) {
                is Resource.Success -> {
                    // 2. Update fee config if amount is provided
                    if (feeAmt > 0) {
                        // A blank due date is sent as null.
                        val nextDue = s.nextDueDate.takeIf { it.isNotBlank() }
                        // Uses the newly selected batch and the academicPeriod taken from the
                        // loaded fee record.
                        val feeResult = feeRepository.updateFeeConfiguration(
                            studentId = s.studentId,
                            batchId = s.selectedBatchId,
                            academicPeriod = s.academicPeriod,
                            feeBasis = s.feeBasis,
                            feeAmount = feeAmt,
                            nextDueDate = nextDue
                        )
                        // The student record is already saved at this point; a fee failure shows
                        // its error and leaves isSuccess false.
                        if (feeResult is Resource.Error) {
                            _uiState.update {
                                it.copy(
                                    isLoading = false,
                                    errorMessage = feeResult.message
                                )
                            }
                            return@launch
                        }
                    }
                    // Reached when the fee step was skipped or its result was not an Error.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            isSuccess = true
                        )
                    }
                }
                is Resource.Error -> {
                    // The student save failed, so the fee step never runs and isSuccess stays
                    // false.
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = result.message
                        )
                    }
                }
                is Resource.Loading -> {}
            }
        }
    }
}
