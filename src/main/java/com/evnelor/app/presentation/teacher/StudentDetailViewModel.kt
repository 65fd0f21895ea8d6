/*
 * Drives a teacher's student detail screen. The main shared state is a single MutableStateFlow of
 * StudentDetailUiState, which every method writes and which is exposed read-only as uiState.
 * loadStudent fills it from four repository flows. Each action (status toggle, extra charge
 * creation or payment, unified payment) sets its own busy flag, calls a repository suspend
 * function and, on success, calls loadStudent again to refresh. Dialogs are boolean or nullable
 * fields flipped by the open and dismiss methods. Deletion is either a one-step move to Trash or a
 * two-step permanent delete that requires retyping the admission number.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.ExtraCharge
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.FeeRepository
import com.evnelor.app.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StudentDetailViewModel @Inject constructor(
    private val studentRepository: StudentRepository,
    private val feeRepository: FeeRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    /**
     * Every write goes through update, which applies copy to the latest value atomically.
     * Collectors that each change one field therefore do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(StudentDetailUiState())
    val uiState: StateFlow<StudentDetailUiState> = _uiState.asStateFlow()

    /**
     * Holds the jobs from the most recent loadStudent call. It is emptied and refilled on each
     * call, so a reload after an action does not leave duplicate collectors writing the same
     * fields.
     */
    private val loadJobs = mutableListOf<Job>()

    /**
     * Each call starts four independent collectors. Each writes only its own field, so results can
     * land in any order. The fee, charge and batch collectors ignore Error and Loading, so on
     * failure those fields keep their previous values. A later call cancels the earlier collectors.
     */
    fun loadStudent(studentId: String) {
        // The jobs are cancelled before the list is cleared. Clearing alone would drop the
        // references while the old collectors kept running.
        loadJobs.forEach { it.cancel() }
        loadJobs.clear()
        loadJobs += viewModelScope.launch {
            // isLoading tracks only this student collector. The other three flows never touch it,
            // so the screen can leave loading before fees, charges or batches arrive.
            _uiState.update { it.copy(isLoading = true) }
            studentRepository.getStudentWithUser(studentId).collect { resource ->
                when (resource) {
                    is Resource.Success -> {
                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                errorMessage = null,
                                studentWithUser = resource.data
                            )
                        }
                    }
                    is Resource.Error -> {
                        // The previously loaded studentWithUser is kept, so an error after a
                        // success shows the message over the older data.
                        _uiState.update { it.copy(isLoading = false, errorMessage = resource.message) }
                    }
                    is Resource.Loading -> {
                        _uiState.update { it.copy(isLoading = true) }
                    }
                }
            }
        }
        
        // Load student fee record
        loadJobs += viewModelScope.launch {
            feeRepository.getStudentFeeRecord(studentId).collect { feeRes ->
                if (feeRes is Resource.Success) {
                    _uiState.update { it.copy(feeRecord = feeRes.data) }
                }
            }
        }
        
        // Load extra charges
        loadJobs += viewModelScope.launch {
            feeRepository.getStudentExtraCharges(studentId).collect { chargesRes ->
                if (chargesRes is Resource.Success) {
                    _uiState.update { it.copy(extraCharges = chargesRes.data) }
                }
            }
        }
        
        // Load internal batches
        loadJobs += viewModelScope.launch {
            // The batch list does not depend on studentId, yet it is re-collected on every call.
            batchRepository.getAllInternalBatches().collect { batchesRes ->
                if (batchesRes is Resource.Success) {
                    _uiState.update { it.copy(batches = batchesRes.data) }
                }
            }
        }
    }

    fun toggleStudentActiveStatus() {
        // The student snapshot is read before launching, and the call returns silently if no
        // student has loaded yet.
        val student = _uiState.value.studentWithUser ?: return
        // The new status is the inverse of the loaded snapshot: for example, isActive true sends
        // false.
        val newStatus = !student.student.isActive
        viewModelScope.launch {
            _uiState.update { it.copy(isStatusUpdating = true) }
            when (val res = studentRepository.updateStudentStatus(student.student.id, newStatus)) {
                is Resource.Success -> {
                    // The busy flag is cleared before the reload. loadStudent then restarts all
                    // four collectors rather than patching isActive locally.
                    _uiState.update { it.copy(isStatusUpdating = false) }
                    // Reload to reflect the change
                    loadStudent(student.student.id)
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isStatusUpdating = false, errorMessage = res.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    // --- Extra Charges ---
    fun onOpenCreateExtraChargeDialog() {
        // Any error left from a previous attempt is cleared so a reopened dialog starts without a
        // message.
        _uiState.update { it.copy(showCreateExtraChargeDialog = true, extraChargeError = null) }
    }

    fun onDismissCreateExtraChargeDialog() {
        // This also resets isExtraChargeLoading, so dismissing mid-request hides the spinner. The
        // request keeps running and still reloads on success.
        _uiState.update { it.copy(showCreateExtraChargeDialog = false, isExtraChargeLoading = false, extraChargeError = null) }
    }

    fun onCreateIndividualExtraCharge(
        title: String,
        description: String,
        amount: Long,
        assignedDate: String,
        dueDate: String
    ) {
        val student = _uiState.value.studentWithUser ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isExtraChargeLoading = true, extraChargeError = null) }
            
            // Name, admission number and batch are copied from the snapshot read at call time. The
            // charge is always individual and pending, and is marked as created by the teacher
            // role.
            val charge = ExtraCharge(
                studentId = student.student.id,
                studentName = student.user.fullName,
                admissionNo = student.student.admissionNo,
                batchId = student.student.batchId,
                batchName = student.batchName,
                title = title,
                description = description,
                amount = amount,
                assignedDate = assignedDate,
                dueDate = dueDate,
                targetType = com.evnelor.app.domain.model.ExtraChargeTargetType.INDIVIDUAL,
                status = com.evnelor.app.domain.model.ExtraChargeStatus.PENDING,
                createdBy = "TEACHER"
            )
            
            when (val res = feeRepository.createIndividualExtraCharge(charge)) {
                is Resource.Success -> {
                    // The dialog closes only on success. On error it stays open with
                    // extraChargeError set.
                    _uiState.update { it.copy(isExtraChargeLoading = false, showCreateExtraChargeDialog = false) }
                    loadStudent(student.student.id) // Reload charges
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isExtraChargeLoading = false, extraChargeError = res.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    fun onOpenMarkPaidDialog(charge: ExtraCharge) {
        // A non-null selectedChargeForPayment is what marks the payment dialog as open; there is
        // no separate boolean for it.
        _uiState.update { it.copy(selectedChargeForPayment = charge, extraChargeError = null) }
    }

    fun onDismissMarkPaidDialog() {
        _uiState.update { it.copy(selectedChargeForPayment = null, isExtraChargeLoading = false, extraChargeError = null) }
    }

    /**
     * chargeId comes from the caller and is not compared with selectedChargeForPayment.
     */
    fun onConfirmExtraChargePayment(chargeId: String, method: com.evnelor.app.domain.model.PaymentMethod) {
        // The student snapshot is used only for the reload id after a success.
        val student = _uiState.value.studentWithUser ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isExtraChargeLoading = true, extraChargeError = null) }
            when (val res = feeRepository.markExtraChargePaid(chargeId, method)) {
                is Resource.Success -> {
                    _uiState.update { it.copy(isExtraChargeLoading = false, selectedChargeForPayment = null) }
                    loadStudent(student.student.id) // Reload to update status
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isExtraChargeLoading = false, extraChargeError = res.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    // --- Unified Ledger Payments ---
    fun onOpenReceivePaymentDialog() {
        _uiState.update { it.copy(showReceivePaymentDialog = true, receivePaymentError = null) }
    }

    fun onDismissReceivePaymentDialog() {
        _uiState.update { it.copy(showReceivePaymentDialog = false, isReceivingPayment = false, receivePaymentError = null) }
    }

    fun onConfirmReceivePayment(
        amount: Long,
        method: com.evnelor.app.domain.model.PaymentMethod,
        note: String
    ) {
        val student = _uiState.value.studentWithUser ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isReceivingPayment = true, receivePaymentError = null) }
            // academicPeriod comes from the loaded fee record. If the fee collector has not
            // delivered a record yet, a fixed default period string is sent instead.
            when (val res = feeRepository.receiveUnifiedPayment(
                studentId = student.student.id,
                amount = amount,
                method = method,
                note = note,
                academicPeriod = _uiState.value.feeRecord?.academicPeriod ?: "2025-2026",
                recordedBy = "TEACHER"
            )) {
                is Resource.Success -> {
                    _uiState.update { it.copy(isReceivingPayment = false, showReceivePaymentDialog = false, receivePaymentError = null) }
                    loadStudent(student.student.id) // Reload ledger
                }
                is Resource.Error -> {
                    // Falls back to a fixed message when the error carries none, so receivePaymentError
                    // is never null after a failure.
                    _uiState.update { it.copy(isReceivingPayment = false, receivePaymentError = res.message ?: "Failed to record payment.") }
                }
                is Resource.Loading -> {}
            }
        }
    }
    // --- Student Deletion Actions ---
    fun onOpenDeleteDialog() {
        // Opening always starts at step 1 with an empty input, even if step 2 was showing.
        _uiState.update { it.copy(showDeleteStep1Dialog = true, showDeleteStep2Dialog = false, deleteAdmissionNoInput = "", deleteErrorMessage = null) }
    }

    fun onDismissDeleteDialog() {
        // isDeleting is reset here too. A delete already in flight still finishes and writes its
        // own result fields afterwards.
        _uiState.update { it.copy(isDeleting = false, showDeleteStep1Dialog = false, showDeleteStep2Dialog = false, deleteAdmissionNoInput = "", deleteErrorMessage = null) }
    }

    fun backFromDeleteStep2() {
        _uiState.update { it.copy(showDeleteStep1Dialog = true, showDeleteStep2Dialog = false, deleteAdmissionNoInput = "", deleteErrorMessage = null) }
    }

    /** Soft delete: the student moves to Trash (purged after 30 days); onMoved runs on success. */
    fun moveStudentToTrash(onMoved: () -> Unit) {
        // The Trash path skips the admission-number check that onConfirmPermanentDelete requires.
        val student = _uiState.value.studentWithUser ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isDeleting = true, deleteErrorMessage = null) }
            when (val res = studentRepository.softDeleteStudent(student.student.id)) {
                is Resource.Success -> {
                    _uiState.update { it.copy(isDeleting = false) }
                    // The callback runs after isDeleting is cleared. No dialog flags are changed
                    // here, so any open delete dialog stays as it was.
                    onMoved()
                }
                is Resource.Error -> _uiState.update { it.copy(isDeleting = false, deleteErrorMessage = res.message) }
                is Resource.Loading -> {}
            }
        }
    }

    fun onProceedToStep2() {
        // The input is emptied on entering step 2, so text typed earlier never carries over.
        _uiState.update { it.copy(showDeleteStep1Dialog = false, showDeleteStep2Dialog = true, deleteAdmissionNoInput = "", deleteErrorMessage = null) }
    }

    fun onAdmissionNoInputChanged(input: String) {
        // Each change to the input clears the mismatch message.
        _uiState.update { it.copy(deleteAdmissionNoInput = input, deleteErrorMessage = null) }
    }

    fun onConfirmPermanentDelete() {
        val student = _uiState.value.studentWithUser ?: return
        // Both sides are trimmed but compared case-sensitively. For example, input " A12 " matches
        // admission number "A12", while "a12" does not.
        val admNo = _uiState.value.deleteAdmissionNoInput.trim()
        val expected = student.student.admissionNo.trim()
        
        if (admNo != expected) {
            // The check runs synchronously. On a mismatch no coroutine starts and isDeleting is
            // left unchanged.
            _uiState.update { it.copy(deleteErrorMessage = "Admission number does not match. Expected: $expected") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isDeleting = true, deleteErrorMessage = null) }
            // The repository receives the trimmed admission number together with the id.
            when (val res = studentRepository.permanentlyDeleteStudent(student.student.id, expected)) {
                is Resource.Success -> {
                    // showDeleteStep1Dialog was already cleared in step 2. The name falls back to
                    // "Student" when blank so the success message always has a subject.
                    _uiState.update { 
                        it.copy(
                            isDeleting = false, 
                            showDeleteStep2Dialog = false, 
                            showDeleteSuccessDialog = true, 
                            deletedStudentName = student.user.fullName.ifBlank { "Student" },
                            deletedAdmissionNo = expected,
                            deleteAdmissionNoInput = "",
                            deleteErrorMessage = null
                        ) 
                    }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isDeleting = false, deleteErrorMessage = res.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }

    fun onDismissSuccessDialog(onNavigateBack: () -> Unit) {
        // The success dialog is hidden before navigating back. deletedStudentName and
        // deletedAdmissionNo stay set in the state.
        _uiState.update { it.copy(showDeleteSuccessDialog = false) }
        onNavigateBack()
    }
}
