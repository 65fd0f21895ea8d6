/*
 * Collects and validates a teacher's entry for a new student, then provisions the student's
 * account through the auth repository. Every edit writes into one immutable AddStudentUiState held
 * in a StateFlow. The batch list comes from a flow that is collected for the life of the
 * ViewModel. addStudent reads a snapshot of that state and runs ordered validation gates, stopping
 * at the first failure. Only then does it launch the provisioning call and turn its Resource
 * result into either a success summary or an error message.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.util.IdentifierNormalizer
import com.evnelor.app.core.util.ImageCompressor
import com.evnelor.app.domain.model.FeeBasis
import com.evnelor.app.domain.model.Role
import com.evnelor.app.domain.model.Student
import com.evnelor.app.domain.model.User
import com.evnelor.app.domain.repository.AuthRepository
import com.evnelor.app.domain.repository.BatchRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Gets both repositories from Hilt, and starts loading batches as soon as it is constructed.
 */
@HiltViewModel
class AddStudentViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    /**
     * This is the single source of UI truth, and every change goes through update with copy. Most
     * input handlers also clear errorMessage, so a shown error disappears on the next edit.
     */
    private val _uiState = MutableStateFlow(AddStudentUiState())
    val uiState: StateFlow<AddStudentUiState> = _uiState.asStateFlow()

    init {
        loadBatches()
    }

    private fun loadBatches() {
        viewModelScope.launch {
            // The collection stays active until viewModelScope is cancelled, so each later Success
            // emission replaces the batch list again. Error and Loading emissions leave the state
            // untouched.
            batchRepository.getAllInternalBatches().collect { resource ->
                if (resource is Resource.Success) {
                    // Only active batches are offered for selection.
                    val activeBatches = resource.data.filter { it.isActive }
                    _uiState.update { state ->
                        state.copy(
                            batches = activeBatches,
                            selectedBatchId = if (state.selectedBatchId.isBlank()) {
                                // A selection already made is kept as it is. Otherwise the first
                                // active batch is picked, or "" when none are active, which later
                                // trips the batch gate in addStudent.
                                activeBatches.firstOrNull()?.id ?: ""
                            } else {
                                state.selectedBatchId
                            }
                        )
                    }
                }
            }
        }
    }

    /**
     * Compression runs inside a coroutine, and the preview bitmap and its compressed bytes are
     * stored together in one update, so they never disagree. The bytes are what get uploaded; the
     * bitmap is only reused for the summary card.
     */
    fun onPhotoSelected(bitmap: Bitmap) {
        viewModelScope.launch {
            // Compress the selected bitmap before storing it
            val compressedBytes = ImageCompressor.compressBitmap(bitmap)
            _uiState.update {
                it.copy(
                    photoBitmap = bitmap,
                    photoBytes = compressedBytes,
                    errorMessage = null
                )
            }
        }
    }

    /**
     * Clears the preview and the bytes together, so provisioning then receives null photoBytes.
     */
    fun onPhotoRemoved() {
        _uiState.update {
            it.copy(
                photoBitmap = null,
                photoBytes = null,
                errorMessage = null
            )
        }
    }

    fun onFullNameChanged(v: String) {
        _uiState.update { it.copy(fullName = v, errorMessage = null) }
    }

    fun onPhoneChanged(v: String) {
        _uiState.update { it.copy(phone = v, errorMessage = null) }
    }

    fun onEmailChanged(v: String) {
        _uiState.update { it.copy(email = v, errorMessage = null) }
    }

    fun onDobChanged(v: String) {
        _uiState.update { it.copy(dob = v, errorMessage = null) }
    }

    fun onAddressChanged(v: String) {
        _uiState.update { it.copy(address = v, errorMessage = null) }
    }

    fun onAdmissionDateChanged(v: String) {
        _uiState.update { it.copy(admissionDate = v, errorMessage = null) }
    }

    fun onBatchSelected(v: String) {
        _uiState.update { it.copy(selectedBatchId = v, errorMessage = null) }
    }

    fun onParentNameChanged(v: String) {
        _uiState.update { it.copy(parentName = v, errorMessage = null) }
    }

    fun onParentPhoneChanged(v: String) {
        _uiState.update { it.copy(parentPhone = v, errorMessage = null) }
    }

    fun onFeeAmountChanged(v: String) {
        // Non-digits are stripped as the user types, so "1,500" is stored as "1500".
        _uiState.update { it.copy(feeAmountText = v.filter { c -> c.isDigit() }, errorMessage = null) }
    }

    fun onFeeBasisChanged(basis: FeeBasis) {
        _uiState.update { it.copy(feeBasis = basis, errorMessage = null) }
    }

    fun onInitialPasswordChanged(v: String) {
        _uiState.update { it.copy(initialPassword = v, errorMessage = null) }
    }

    /**
     * The context is passed straight through to provisionStudentAccount. Gates run in the order
     * shown, and each failure sets exactly one message and returns before isLoading is ever set.
     */
    fun addStudent(context: android.content.Context) {
        // All checks and the final payload use this one snapshot, so edits made while provisioning
        // is in flight do not change what is sent or summarised.
        val state = _uiState.value
        
        // --- Validation Gates ---
        
        // 1. Full Name
        if (state.fullName.trim().isBlank()) {
            _uiState.update { it.copy(errorMessage = "Please enter the student's full name.") }
            return
        }

        // 2. Student Mobile Number
        val normPhone = IdentifierNormalizer.normalizeMobile(state.phone)
        // A null from normalizeMobile means the raw input was not accepted. The normalized form,
        // not the raw text, is what gets stored.
        if (normPhone == null) {
            _uiState.update { it.copy(errorMessage = "Please enter a valid 10-digit Indian mobile number.") }
            return
        }

        // 3. Google/Email Address
        if (state.email.trim().isBlank()) {
            _uiState.update { it.copy(errorMessage = "Please enter the student's Google/Email address.") }
            return
        }
        val normEmail = IdentifierNormalizer.normalizeEmail(state.email)
        if (normEmail == null) {
            _uiState.update { it.copy(errorMessage = "Please enter a valid Google/Email address.") }
            return
        }

        // 4. Admission Date
        if (state.admissionDate.trim().isBlank()) {
            _uiState.update { it.copy(errorMessage = "Please enter a valid admission date (YYYY-MM-DD).") }
            return
        }

        // 5. DOB vs Admission check
        if (state.dob.isNotBlank() && state.dob.trim() > state.admissionDate.trim()) {
            // The dates are compared as strings, which matches date order only for zero-padded
            // YYYY-MM-DD text. For example, "2010-05-01" > "2009-12-31", so that date of birth
            // would be rejected against that admission date. A blank dob skips this check.
            _uiState.update { it.copy(errorMessage = "Date of Birth cannot be after Admission Date.") }
            return
        }

        // 6. Batch
        if (state.selectedBatchId.isBlank()) {
            _uiState.update { it.copy(errorMessage = "Please select an assigned batch.") }
            return
        }

        // 7. Parent Name
        if (state.parentName.trim().isBlank()) {
            _uiState.update { it.copy(errorMessage = "Please enter parent / guardian name.") }
            return
        }

        // 8. Parent Mobile Number
        val normParentPhone = IdentifierNormalizer.normalizeMobile(state.parentPhone)
        if (normParentPhone == null) {
            _uiState.update { it.copy(errorMessage = "Please enter a valid 10-digit parent mobile number.") }
            return
        }

        // 9. Fee amount
        var parsedFeeAmount = 0L
        // A blank fee means no initial fee, so 0 is sent. Text that is non-blank must parse to a
        // positive Long: "000" gives 0 and is rejected, and a value beyond Long's range parses to
        // null and is rejected too.
        if (state.feeAmountText.isNotBlank()) {
            val parsed = state.feeAmountText.trim().toLongOrNull()
            if (parsed == null || parsed <= 0L) {
                _uiState.update { it.copy(errorMessage = "Fee amount must be greater than ₹0.") }
                return
            }
            parsedFeeAmount = parsed
        }

        // 10. Initial Password Length
        if (state.initialPassword.trim().length < 6) {
            // Length is measured after trimming, and the trimmed password is the one sent, so "
            // abc  " fails here.
            _uiState.update { it.copy(errorMessage = "Initial password must be at least 6 characters.") }
            return
        }

        // --- Provision accounts ---
        val userShell = User(
            role = Role.STUDENT,
            fullName = state.fullName.trim(),
            phone = normPhone,
            email = normEmail,
            isActive = true
        )

        // No id or admission number is set in these shells; the admission number comes back from
        // provisioning.
        val studentShell = Student(
            batchId = state.selectedBatchId,
            admissionDate = state.admissionDate.trim(),
            parentName = state.parentName.trim(),
            parentPhone = normParentPhone,
            address = state.address.trim(),
            dob = state.dob.trim(),
            isActive = true
        )

        // Validation ran synchronously, so only the network or storage work happens in the
        // coroutine. Setting isLoading here lets the UI block a second submit.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }
            
            // The fee basis is sent even when the parsed amount is 0.
            val result = authRepository.provisionStudentAccount(
                user = userShell,
                student = studentShell,
                initialPassword = state.initialPassword.trim(),
                context = context,
                photoBytes = state.photoBytes,
                initialFeeAmount = parsedFeeAmount,
                feeBasis = state.feeBasis
            )

            when (result) {
                is Resource.Success -> {
                    // Build summary card payload
                    val batchName = state.batches.find { it.id == state.selectedBatchId }?.name ?: "Assigned Batch"
                    // Provisioning returns the new admission number, shown on the summary.
                    _uiState.update {
                        // The returned admission number goes into both generatedAdmissionNo and
                        // the summary. The batch name falls back to "Assigned Batch" when the
                        // selected id is no longer in the loaded list.
                        it.copy(
                            isLoading = false,
                            isSuccess = true,
                            generatedAdmissionNo = result.data,
                            createdStudentSummary = StudentAdmissionSummary(
                                fullName = state.fullName.trim(),
                                admissionNo = result.data,
                                batchName = batchName,
                                admissionDate = state.admissionDate.trim(),
                                feeAmount = parsedFeeAmount,
                                feeBasis = state.feeBasis,
                                photoBitmap = state.photoBitmap
                            )
                        )
                    }
                }
                is Resource.Error -> {
                    // The repository's message is shown as is, and clearing isLoading allows the
                    // user to resubmit.
                    _uiState.update { it.copy(isLoading = false, errorMessage = result.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }
}
