/*
 * Drives a student's fee payment screen and keeps all of it in one StateFlow. A load chain reads
 * the current user, then the student record, then the fee record, and derives the total, paid,
 * pending and fully paid values plus a starting UPI URI. The student can pay the full pending
 * amount or a custom amount, which is filtered to digits and checked against what is pending. Once
 * the amount is valid, saveQrAndProceed draws a QR card, saves it to the gallery and opens a
 * chooser of installed UPI apps. Launching an app, or reporting a manual open, sets
 * awaitingUpiReturn, and onAppResumed turns that flag into the pending verification dialog.
 */
package com.evnelor.app.presentation.student

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.core.util.InstalledUpiApp
import com.evnelor.app.core.util.QrCodeUtils
import com.evnelor.app.core.util.UpiAppLauncher
import com.evnelor.app.core.util.UpiPayloadBuilder
import com.evnelor.app.domain.repository.AuthRepository
import com.evnelor.app.domain.repository.FeeRepository
import com.evnelor.app.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class StudentFeePaymentViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val studentRepository: StudentRepository,
    private val feeRepository: FeeRepository
) : ViewModel() {

    /**
     * Every change goes through update, so each read-modify-write is applied atomically against
     * the latest state.
     */
    private val _uiState = MutableStateFlow(StudentFeePaymentUiState())
    val uiState: StateFlow<StudentFeePaymentUiState> = _uiState.asStateFlow()

    /**
     * Holds the running load so that a reload can cancel it. The nested collections inside it keep
     * running for as long as the repositories emit.
     */
    private var loadJob: Job? = null

    init {
        // Loading starts as soon as the ViewModel is created, so the first state the screen sees
        // after this is isLoading = true.
        loadFeePaymentDetails()
    }

    fun loadFeePaymentDetails() {
        // Cancelling first stops two collectors from writing interleaved results into the state.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            val userResource = authRepository.getCurrentUser()
            // Error, Loading and Success with null data all end here with the same message. The
            // null check is what lets the smart cast allow userResource.data.uid below.
            if (userResource !is Resource.Success || userResource.data == null) {
                _uiState.update { it.copy(isLoading = false, errorMessage = "User not logged in") }
                return@launch
            }

            val uid = userResource.data.uid
            // Each student emission starts its own fee collection and cancels the previous one, so
            // a later emission (the user's name arrives after the student record) is not lost.
            studentRepository.getStudentWithUser(uid).collectLatest { studentResource ->
                when (studentResource) {
                    is Resource.Success -> {
                        // A missing name or admission number becomes an empty string, and that
                        // value goes into the UPI payload and the QR card as it is.
                        val studentName = studentResource.data?.user?.fullName ?: ""
                        val admissionNo = studentResource.data?.student?.admissionNo ?: ""

                        // Uses collect rather than collectLatest, so this suspends until the outer
                        // collectLatest cancels it on the next student emission.
                        feeRepository.getStudentFeeRecord(uid).collect { feeResource ->
                            when (feeResource) {
                                is Resource.Success -> {
                                    val record = feeResource.data
                                    // Example: total 5000, paid 3000, pendingAmount null gives
                                    // pending 2000, not fully paid, and an effective amount of
                                    // 2000. With paid 6000 the coerced pending is 0, which counts
                                    // as fully paid.
                                    val totalAmount = record?.totalAmount ?: 0L
                                    val amountPaid = record?.amountPaid ?: 0L
                                    val pendingAmount = record?.pendingAmount
                                        ?: (totalAmount - amountPaid).coerceAtLeast(0L)
                                    // A negative stored pendingAmount also counts as fully paid.
                                    // In that case the effective amount becomes 0 and no UPI URI
                                    // is built. A student with no fee record has nothing paid.
                                    val fullyPaid = record != null && pendingAmount <= 0L

                                    val effective = if (fullyPaid) 0L else pendingAmount
                                    // With no record, total, paid and pending are all 0 but
                                    // fullyPaid is false. The effective > 0 check is what keeps
                                    // the URI empty in that case.
                                    val initialUpiUri = if (!fullyPaid && effective > 0L) {
                                        UpiPayloadBuilder.buildUriString(effective, studentName, admissionNo)
                                    } else {
                                        ""
                                    }

                                    // Each fee emission puts the mode back to TOTAL and clears
                                    // validation, but it keeps customAmountInput as it was.
                                    _uiState.update {
                                        it.copy(
                                            isLoading = false,
                                            studentName = studentName,
                                            admissionNo = admissionNo,
                                            totalAmount = totalAmount,
                                            amountPaid = amountPaid,
                                            pendingAmount = pendingAmount,
                                            amountMode = AmountMode.TOTAL,
                                            effectiveAmount = effective,
                                            validationError = null,
                                            upiPayloadUri = initialUpiUri,
                                            isFullyPaid = fullyPaid,
                                            errorMessage = if (record == null) "No fee record found for your account. Please contact the academy." else null
                                        )
                                    }
                                }
                                is Resource.Error -> {
                                    // On a fee error the previous amounts stay in the state; only
                                    // the name, the admission number and the message change.
                                    _uiState.update {
                                        it.copy(
                                            isLoading = false,
                                            studentName = studentName,
                                            admissionNo = admissionNo,
                                            errorMessage = feeResource.message
                                        )
                                    }
                                }
                                is Resource.Loading -> { }
                            }
                        }
                    }
                    is Resource.Error -> {
                        // A student error never reaches the fee collection, so the fee fields keep
                        // whatever values they had before.
                        _uiState.update { it.copy(isLoading = false, errorMessage = studentResource.message) }
                    }
                    is Resource.Loading -> { }
                }
            }
        }
    }

    fun selectAmountMode(mode: AmountMode) {
        // Once the fee is fully paid, the mode cannot change and the state is returned untouched.
        _uiState.update { current ->
            if (current.isFullyPaid) return@update current

            when (mode) {
                AmountMode.TOTAL -> {
                    // Uses the stored pendingAmount as the amount and rebuilds the URI from it
                    // with no validation.
                    current.copy(
                        amountMode = AmountMode.TOTAL,
                        effectiveAmount = current.pendingAmount,
                        validationError = null,
                        upiPayloadUri = UpiPayloadBuilder.buildUriString(
                            current.pendingAmount, current.studentName, current.admissionNo
                        )
                    )
                }
                AmountMode.CUSTOM -> {
                    // Switching back to CUSTOM validates the text typed earlier again. Empty text
                    // parses to null and produces the "greater than ₹0" error.
                    val typed = current.customAmountInput.trim().toLongOrNull()
                    val (effective, error, uri) = validateCustomAmount(
                        typed, current.pendingAmount, current.studentName, current.admissionNo
                    )
                    current.copy(
                        amountMode = AmountMode.CUSTOM,
                        effectiveAmount = effective,
                        validationError = error,
                        upiPayloadUri = uri
                    )
                }
            }
        }
    }

    fun onCustomAmountChanged(input: String) {
        // Strip non-digits
        val digitsOnly = input.filter { it.isDigit() }
        // Example: "1,500" is filtered to "1500". Input with no digits at all clears the field and
        // the URI. This path sets effectiveAmount and the URI whatever amountMode is, and leaves
        // amountMode unchanged.
        _uiState.update { current ->
            if (digitsOnly.isBlank()) {
                current.copy(
                    customAmountInput = "",
                    effectiveAmount = 0L,
                    validationError = "Please enter an amount",
                    upiPayloadUri = ""
                )
            } else {
                // A run of digits too long for a Long parses to null, so it reports "greater than
                // ₹0" instead of exceeding the pending due.
                val typed = digitsOnly.toLongOrNull()
                val (effective, error, uri) = validateCustomAmount(
                    typed, current.pendingAmount, current.studentName, current.admissionNo
                )
                current.copy(
                    customAmountInput = digitsOnly,
                    effectiveAmount = effective,
                    validationError = error,
                    upiPayloadUri = uri
                )
            }
        }
    }

    /** Returns a Triple of (effectiveAmount, validationError, upiPayloadUri). */
    private fun validateCustomAmount(
        typed: Long?,
        pending: Long,
        studentName: String,
        admissionNo: String
    ): Triple<Long, String?, String> {
        // The zero and null check runs before the pending check. With 2000 pending, 2500 gives an
        // error with an effective amount of 0, and 2000 is accepted because it equals the limit.
        return when {
            typed == null || typed <= 0L -> Triple(
                0L,
                "Amount must be greater than ₹0",
                ""
            )
            typed > pending -> Triple(
                0L,
                "Amount cannot exceed pending due of ₹$pending",
                ""
            )
            else -> Triple(
                typed,
                null,
                UpiPayloadBuilder.buildUriString(typed, studentName, admissionNo)
            )
        }
    }

    /**
     * Generates the QR, saves it to the device gallery,
     * then surfaces a chooser of installed UPI apps. Actual launching happens
     * in [launchUpiApp] once a single app is picked.
     */
    fun saveQrAndProceed(context: Context) {
        // Takes a snapshot here, so the coroutine works on these values even if the user edits the
        // amount while the QR is being saved.
        val state = _uiState.value
        // Returns with no message when the amount is invalid or there is no URI, so the caller has
        // to disable the action itself.
        if (state.effectiveAmount <= 0L || state.validationError != null || state.upiPayloadUri.isBlank()) {
            return
        }

        // The saving flag is set before the coroutine starts, so the UI can show progress at once.
        _uiState.update { it.copy(isSavingQr = true, saveErrorMessage = null) }

        viewModelScope.launch {
            // 512 is passed through to generateQrBitmap. A null result is treated as a failure to
            // generate.
            val plainQr = QrCodeUtils.generateQrBitmap(state.upiPayloadUri, 512)
            if (plainQr == null) {
                _uiState.update {
                    it.copy(isSavingQr = false, saveErrorMessage = "Couldn't generate QR. Please try again.")
                }
                return@launch
            }
            val cardBitmap = QrCodeUtils.createCardQrBitmap(
                plainQr,
                state.effectiveAmount,
                state.studentName,
                state.admissionNo
            )
            val saved = QrCodeUtils.saveQrToGallery(
                context,
                cardBitmap,
                state.effectiveAmount,
                state.admissionNo
            )

            // The chooser opens even when the list of installed apps is empty, so the screen has
            // to handle that case.
            if (saved) {
                // QR is in the gallery - now figure out which UPI apps are installed.
                val installed = UpiAppLauncher.getInstalledUpiApps(context)
                _uiState.update {
                    it.copy(
                        isSavingQr = false,
                        showUpiAppChooserModal = true,
                        installedUpiApps = installed,
                        saveErrorMessage = null
                    )
                }
            } else {
                _uiState.update {
                    it.copy(isSavingQr = false, saveErrorMessage = "Couldn't save QR. Please try again.")
                }
            }
        }
    }

    /**
     * Closes the chooser and leaves awaitingUpiReturn as it is.
     */
    fun dismissUpiAppChooserModal() {
        _uiState.update { it.copy(showUpiAppChooserModal = false) }
    }

    /**
     * Clears only the save error, not errorMessage or validationError.
     */
    fun clearSaveErrorMessage() {
        _uiState.update { it.copy(saveErrorMessage = null) }
    }

    /** Opens the chosen UPI app; on success waits for the user to come back. */
    fun launchUpiApp(context: Context, app: InstalledUpiApp) {
        // If the launch fails nothing changes, and the chooser stays open for another choice.
        val launched = UpiAppLauncher.launchAppNormally(context, app.packageName)
        if (launched) {
            _uiState.update { it.copy(showUpiAppChooserModal = false, awaitingUpiReturn = true) }
        }
    }

    /** User opened a UPI app manually. */
    fun markAppOpenedManually() {
        // Sets the same flags as a successful launch, so the next resume shows the verification
        // dialog.
        _uiState.update { it.copy(showUpiAppChooserModal = false, awaitingUpiReturn = true) }
    }

    fun onAppResumed() {
        // The flag is cleared as the dialog is raised, so later resumes do nothing until another
        // launch sets it again.
        _uiState.update { current ->
            if (current.awaitingUpiReturn) {
                current.copy(awaitingUpiReturn = false, showPendingVerificationDialog = true)
            } else current
        }
    }

    fun dismissPendingDialog() {
        // Hides only the dialog. Nothing here refreshes the fee record.
        _uiState.update { it.copy(showPendingVerificationDialog = false) }
    }
}
