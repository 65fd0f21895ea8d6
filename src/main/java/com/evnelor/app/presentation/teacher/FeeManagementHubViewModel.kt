/*
 * Drives the teacher's fee hub screen. It collects batches, payments, extra charges, students and
 * fee records from the repositories into private caches, derives the summary totals and a filtered
 * student directory from them, and publishes everything through one state flow. loadData starts
 * the collectors, and each successful emission replaces a cache, then reruns recalculateMetrics
 * and, where directory data changed, applyFilters. User actions set progress flags, call a
 * repository and, on success, call loadData again so every collector restarts. Every write goes
 * through update with copy, so a coroutine changes only the fields it names.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.ExtraCharge
import com.evnelor.app.domain.model.ExtraChargeStatus
import com.evnelor.app.domain.model.ExtraChargeTargetType
import com.evnelor.app.domain.model.FeeRecord
import com.evnelor.app.domain.model.Payment
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.FeeRepository
import com.evnelor.app.domain.repository.StudentRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The caches below persist between emissions, so any source that arrives late is combined with the
 * latest values of the others rather than with a fresh fetch.
 */
@HiltViewModel
class FeeManagementHubViewModel @Inject constructor(
    private val feeRepository: FeeRepository,
    private val studentRepository: StudentRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    /**
     * The single mutable state. It is read through .value for snapshots in the action handlers and
     * always written through update.
     */
    private val _uiState = MutableStateFlow(FeeManagementHubUiState())
    /**
     * Read-only view for the UI; callers cannot write state except through the handler methods.
     */
    val uiState: StateFlow<FeeManagementHubUiState> = _uiState.asStateFlow()

    // Raw data caches used for metrics and filtering
    private var allStudentsCache: List<StudentWithUser> = emptyList()
    /**
     * Fee records are later keyed by studentId with associateBy, so if two records share a
     * student, only the last one in this list reaches the directory.
     */
    private var allFeeRecordsCache: List<FeeRecord> = emptyList()
    /**
     * Payments feed only the monthly collected total; the directory never reads this cache.
     */
    private var allPaymentsCache: List<Payment> = emptyList()
    /**
     * Extra charges are grouped by studentId, and their pendingAmount values are summed both for
     * the summary and for each directory row.
     */
    private var allExtraChargesCache: List<ExtraCharge> = emptyList()
    // Listeners of the last load, cancelled when loadData runs again so they do not pile up
    private val loadJobs = mutableListOf<Job>()

    /**
     * The label is set before the first load so the header has a value while data is still
     * loading.
     */
    init {
        // Initialize month label
        _uiState.update { it.copy(currentMonthLabel = getFormattedMonthLabel()) }
        // Starts the collectors on construction, so the screen gets data without the UI having to
        // request it.
        loadData()
    }

    /**
     * Full month name and four-digit year in US English, for the month that is current in the
     * given time zone.
     */
    private fun getFormattedMonthLabel(): String {
        val sdf = SimpleDateFormat("MMMM yyyy", Locale.US).apply {
            // Uses the same time zone constant as MonthlyFeeMetricsCalculator, so the label does
            // not follow the device's zone.
            timeZone = MonthlyFeeMetricsCalculator.KOLKATA_TIME_ZONE
        }
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // callers.
        return sdf.format(Date())
    }

    /**
     * Restarts all five collectors. It is called from init and after every successful payment,
     * charge or reminder, so the caches and totals reflect the change.
     */
    fun loadData() {
        // Reset month label on load to reflect current date
        _uiState.update { it.copy(currentMonthLabel = getFormattedMonthLabel()) }
        // Previous collectors are cancelled before new ones start; otherwise a reload would leave
        // two coroutines writing the same cache from different flows.
        loadJobs.forEach { it.cancel() }
        loadJobs.clear()

        // This coroutine is the one that raises isLoading and clears the old error when a load
        // starts.
        loadJobs += viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, errorMessage = null) }

            // 1. Fetch Batches
            batchRepository.getAllInternalBatches().collect { result ->
                if (result is Resource.Success) {
                    // Only a success replaces the batch list; errors and loading results leave the
                    // previous list in place.
                    _uiState.update { it.copy(batches = result.data) }
                }
            }
        }

        // Each source is collected independently and refreshes the metrics as it arrives
        loadJobs += viewModelScope.launch {
            // Payments only change the collected total, so there is no applyFilters call here.
            feeRepository.getAllPayments().collect { result ->
                if (result is Resource.Success) {
                    allPaymentsCache = result.data
                    // Metrics rerun on every emission, even if the other caches are still empty.
                    recalculateMetrics()
                }
            }
        }

        loadJobs += viewModelScope.launch {
            feeRepository.getAllExtraCharges().collect { result ->
                if (result is Resource.Success) {
                    allExtraChargesCache = result.data
                    recalculateMetrics()
                    // Extra charges change each row's pending total and status, so the directory
                    // is rebuilt as well as the totals.
                    applyFilters()
                }
            }
        }

        loadJobs += viewModelScope.launch {
            // collectLatest cancels the inner fee-record collection whenever a new student list
            // arrives, then starts it again for the new list.
            studentRepository.getAllStudentsWithUsers().collectLatest { studentsResult ->
                if (studentsResult is Resource.Success) {
                    allStudentsCache = studentsResult.data
                    _uiState.update { it.copy(allStudents = allStudentsCache) }
                    // Totals refresh with the new students at once, but the directory is not
                    // rebuilt until fee records emit below.
                    recalculateMetrics()

                    // Fee records are collected only after a successful student load, and
                    // collection starts again (the previous one cancelled) on each student emission. isLoading is cleared only
                    // here or on a student error. Batch, payment and extra-charge results never
                    // clear it.
                    feeRepository.getAllFeeRecords().collect { feesResult ->
                        if (feesResult is Resource.Success) {
                            // The fee records replace the cache wholesale; a record missing from
                            // this emission disappears from the totals and from the directory.
                            allFeeRecordsCache = feesResult.data
                            recalculateMetrics()
                            applyFilters()
                            _uiState.update { it.copy(isLoading = false, errorMessage = null) }
                        } else if (feesResult is Resource.Error) {
                            // A fee error ends loading but keeps the previous fee cache, so the
                            // last good figures stay on screen beside the message.
                            _uiState.update { it.copy(isLoading = false, errorMessage = feesResult.message) }
                        }
                    }
                } else if (studentsResult is Resource.Error) {
                    // A student error also ends loading; the student cache keeps its previous
                    // contents.
                    _uiState.update { it.copy(isLoading = false, errorMessage = studentsResult.message) }
                }
            }
        }
    }

    /**
     * Recomputes all five summary figures from scratch out of the current caches; there is no
     * incremental state, so the call order between sources does not matter.
     */
    private fun recalculateMetrics() {
        // 1. Collected this month
        val totalMonthCollected = MonthlyFeeMetricsCalculator.calculateMonthlyCollected(allPaymentsCache)

        // 2. Expected this month
        val totalMonthExpected = MonthlyFeeMetricsCalculator.calculateMonthlyExpected(allFeeRecordsCache, allStudentsCache)

        // 3. Total due on regular fees
        val totalOutstandingDues = MonthlyFeeMetricsCalculator.calculateTotalDue(allFeeRecordsCache, allStudentsCache)

        // 4. Pending extra charges, limited to active students once the student list is loaded
        val activeStudentIds = allStudentsCache.filter { it.student.isActive && !it.student.isDeleted }.map { it.student.id }.toSet()
        // Example: pending extras of 200 for an active student and 100 for an inactive one give
        // 200 once students are loaded, but 300 while the student list is still empty.
        val totalExtraPending = if (allStudentsCache.isNotEmpty()) {
            allExtraChargesCache.filter { activeStudentIds.contains(it.studentId) }.sumOf { it.pendingAmount }
        } else {
            allExtraChargesCache.sumOf { it.pendingAmount }
        }

        // 5. Total Overall Payable = Total Due + Total Pending Extras
        val totalOverallPayable = totalOutstandingDues + totalExtraPending

        // Note the mapping: totalPendingAmount holds regular dues only, while totalDueAmount holds
        // dues plus extras.
        _uiState.update {
            it.copy(
                totalCollectedAmount = totalMonthCollected,
                totalPendingAmount = totalOutstandingDues,
                totalExpectedAmount = totalMonthExpected,
                totalExtraChargesPending = totalExtraPending,
                totalDueAmount = totalOverallPayable
            )
        }
    }

    /**
     * Each filter setter stores its value and then rebuilds the directory synchronously from the
     * caches; no repository is called.
     */
    fun onSearchQueryChanged(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
        applyFilters()
    }

    /**
     * The value State_ALL matches every batch; any other value must equal a student's batchId
     * exactly.
     */
    fun onBatchFilterChanged(batchId: String) {
        _uiState.update { it.copy(selectedBatchId = batchId) }
        applyFilters()
    }

    /**
     * Free text is accepted here; applyFilters uppercases it and turns spaces into underscores, so
     * "Not Set" matches NOT_SET.
     */
    fun onStatusFilterChanged(status: String) {
        _uiState.update { it.copy(selectedStatusFilter = status) }
        applyFilters()
    }

    // Triggered on direct Receive Payment registration dialog
    fun onOpenReceivePaymentDialog(item: StudentFeeDirectoryItem) {
        // Opening the dialog clears any error left from an earlier attempt.
        _uiState.update { it.copy(selectedItemForPayment = item, receivePaymentError = null) }
    }

    /**
     * Dismissing does not cancel a payment already in flight; its coroutine still writes its
     * result when the call returns.
     */
    fun onDismissReceivePaymentDialog() {
        _uiState.update {
            it.copy(
                selectedItemForPayment = null,
                isReceivingPayment = false,
                receivePaymentError = null
            )
        }
    }

    fun onConfirmReceivePayment(
        amount: Long,
        method: PaymentMethod,
        note: String
    ) {
        // Without a selected row the call does nothing.
        val selected = _uiState.value.selectedItemForPayment ?: return
        val studentId = selected.studentWithUser.student.id
        val studentName = selected.studentWithUser.user.fullName
        // The payment goes to the period of the fee record shown for the student, or to the
        // default session when the student has none.
        val currentSession = selected.feeRecord?.academicPeriod ?: "2025-2026"

        // The student id, name and period are read before launching, so later changes to the
        // selection do not affect this payment.
        viewModelScope.launch {
            _uiState.update { it.copy(isReceivingPayment = true, receivePaymentError = null) }

            // The amount goes to the repository exactly as received, and the recorder is always
            // the fixed "TEACHER" value.
            val result = feeRepository.receiveUnifiedPayment(
                studentId = studentId,
                amount = amount,
                method = method,
                note = note,
                academicPeriod = currentSession,
                recordedBy = "TEACHER"
            )

            // Loading results are ignored; only Success and Error change state.
            when (result) {
                is Resource.Success -> {
                    _uiState.update {
                        it.copy(
                            isReceivingPayment = false,
                            reminderFeedbackMessage = "Recorded payment of ₹$amount for $studentName.",
                            selectedItemForPayment = null
                        )
                    }
                    // Reloading after success brings the new payment into the collected total and
                    // the row balances.
                    loadData()
                }
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isReceivingPayment = false,
                            receivePaymentError = result.message ?: "Failed to record payment."
                        )
                    }
                }
                is Resource.Loading -> Unit
            }
        }
    }

    // Create Extra Charge Modal interactions
    fun onOpenCreateExtraChargeDialog() {
        // Opening clears the previous creation error but keeps the other fields.
        _uiState.update { it.copy(showCreateExtraChargeDialog = true, createExtraChargeError = null) }
    }

    fun onDismissCreateExtraChargeDialog() {
        _uiState.update {
            it.copy(
                showCreateExtraChargeDialog = false,
                isCreatingExtraCharge = false,
                createExtraChargeError = null
            )
        }
    }

    /**
     * Builds one INDIVIDUAL charge in PENDING status with paidAmount 0, copying identity and batch
     * fields from the chosen student; both dates are passed through as given.
     */
    fun onCreateIndividualExtraCharge(
        student: StudentWithUser,
        title: String,
        description: String,
        amount: Long,
        assignedDate: String,
        dueDate: String
    ) {
        viewModelScope.launch {
            _uiState.update { it.copy(isCreatingExtraCharge = true, createExtraChargeError = null) }

            // createdBy is fixed to "TEACHER", as for payments.
            val charge = ExtraCharge(
                studentId = student.student.id,
                studentName = student.user.fullName,
                admissionNo = student.student.admissionNo,
                batchId = student.student.batchId,
                batchName = student.batchName,
                title = title,
                description = description,
                amount = amount,
                paidAmount = 0L,
                assignedDate = assignedDate,
                dueDate = dueDate,
                targetType = ExtraChargeTargetType.INDIVIDUAL,
                status = ExtraChargeStatus.PENDING,
                createdBy = "TEACHER"
            )

            // Until this returns, isCreatingExtraCharge stays true and the dialog stays open.
            val result = feeRepository.createIndividualExtraCharge(charge)

            when (result) {
                is Resource.Success -> {
                    _uiState.update {
                        it.copy(
                            isCreatingExtraCharge = false,
                            reminderFeedbackMessage = "Extra charge ₹$amount assigned to ${student.user.fullName}.",
                            showCreateExtraChargeDialog = false
                        )
                    }
                    // A reload lets the new charge reach the extras cache, the totals and the row.
                    loadData()
                }
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isCreatingExtraCharge = false,
                            createExtraChargeError = result.message
                        )
                    }
                }
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * Charges the whole batch in one repository call; on success the repository returns how many
     * students were charged.
     */
    fun onCreateBatchExtraCharge(
        batch: Batch,
        title: String,
        description: String,
        amount: Long,
        assignedDate: String,
        dueDate: String
    ) {
        viewModelScope.launch {
            _uiState.update { it.copy(isCreatingExtraCharge = true, createExtraChargeError = null) }

            val result = feeRepository.createBatchExtraCharge(
                batchId = batch.id,
                batchName = batch.name,
                title = title,
                description = description,
                amount = amount,
                assignedDate = assignedDate,
                dueDate = dueDate,
                createdBy = "TEACHER"
            )

            when (result) {
                is Resource.Success -> {
                    // result.data is the student count used in the message, e.g. "… to 12 students
                    // in …".
                    val count = result.data
                    _uiState.update {
                        it.copy(
                            isCreatingExtraCharge = false,
                            reminderFeedbackMessage = "Assigned extra charge ₹$amount to $count students in ${batch.name}.",
                            showCreateExtraChargeDialog = false
                        )
                    }
                    // A reload pulls in every created charge at once through the extra-charge
                    // collector.
                    loadData()
                }
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isCreatingExtraCharge = false,
                            createExtraChargeError = result.message
                        )
                    }
                }
                is Resource.Loading -> Unit
            }
        }
    }

    // Notifications action intercept & Dialog handlers
    fun onOpenReminderDialog(item: StudentFeeDirectoryItem) {
        // Only the row and the error are set; the dialog shows whatever is stored in
        // pendingReminderItem.
        _uiState.update { it.copy(pendingReminderItem = item, reminderErrorMessage = null) }
    }

    fun onDismissReminderDialog() {
        // Only the row is cleared; feedback and error messages are left for
        // onClearReminderFeedback.
        _uiState.update { it.copy(pendingReminderItem = null) }
    }

    /** Reset transient reminder/action messages once the UI has consumed them. */
    fun onClearReminderFeedback() {
        // Both messages are cleared together, so a single acknowledgement from the UI removes
        // either kind.
        _uiState.update {
            it.copy(
                reminderFeedbackMessage = null,
                reminderErrorMessage = null
            )
        }
    }

    /**
     * Sends one reminder for the row held by the reminder dialog.
     */
    fun onSendReminderConfirmed() {
        val pendingItem = _uiState.value.pendingReminderItem ?: return
        // The record is worked out before the balance check, from the row's own snapshot rather
        // than from the caches.
        val feeRecord = reminderFeeRecord(pendingItem)
        val studentId = pendingItem.studentWithUser.student.id
        // A blank name becomes "Student", both in the repository call and in the feedback message.
        val studentName = pendingItem.studentWithUser.user.fullName.ifBlank { "Student" }

        // A zero or negative outstanding total closes the dialog with an error and sends nothing.
        if (pendingItem.totalOutstandingAmount <= 0L) {
            _uiState.update {
                it.copy(
                    pendingReminderItem = null,
                    reminderErrorMessage = "Student does not have any pending balance."
                )
            }
            return
        }
        viewModelScope.launch {
            // The dialog item is cleared before the call. isRemindingStudentId holds the
            // student id, so only that student's row shows progress.
            _uiState.update {
                it.copy(
                    pendingReminderItem = null,
                    isRemindingStudentId = studentId,
                    reminderFeedbackMessage = null,
                    reminderErrorMessage = null
                )
            }

            // The repository receives the built record when the student has no regular fee record.
            val result = feeRepository.sendFeeReminder(
                studentId = studentId,
                studentName = studentName,
                feeRecord = feeRecord
            )

            when (result) {
                is Resource.Success -> {
                    // The amount in the message comes from the dialog's snapshot, not from the
                    // reloaded data.
                    _uiState.update {
                        it.copy(
                            isRemindingStudentId = null,
                            reminderFeedbackMessage = "Reminder sent to $studentName (₹${pendingItem.totalOutstandingAmount} due)."
                        )
                    }
                    // After the reload the row's totals come from fresh data.
                    loadData()
                }
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isRemindingStudentId = null,
                            reminderErrorMessage = result.message
                                ?: "Unable to send reminder. Please check the student's notification setup and try again."
                        )
                    }
                }
                is Resource.Loading -> Unit
            }
        }
    }

    /**
     * Opening the dialog clears only the error message.
     */
    fun onOpenBatchReminderDialog() {
        _uiState.update { it.copy(showBatchReminderDialog = true, reminderErrorMessage = null) }
    }

    fun onDismissBatchReminderDialog() {
        _uiState.update { it.copy(showBatchReminderDialog = false) }
    }

    fun onSendBatchReminderConfirmed() {
        // Only the rows in the current view are used, so the batch, search and status filters
        // limit who receives reminders.
        val filteredItemsWithDues = _uiState.value.feeItems.filter { it.totalOutstandingAmount > 0L }
        if (filteredItemsWithDues.isEmpty()) {
            _uiState.update {
                it.copy(
                    showBatchReminderDialog = false,
                    reminderErrorMessage = "No students with pending balance found in the current view."
                )
            }
            return
        }

        // Each student is paired with the record from reminderFeeRecord, so students without a
        // regular fee record are still included when extras are due.
        val pairs = filteredItemsWithDues.map { item -> item.studentWithUser to reminderFeeRecord(item) }

        viewModelScope.launch {
            _uiState.update {
                it.copy(
                    isRemindingBatch = true,
                    showBatchReminderDialog = false,
                    reminderFeedbackMessage = null,
                    reminderErrorMessage = null
                )
            }

            // On success the repository returns how many reminders were sent, which may differ
            // from the number of pairs.
            val result = feeRepository.sendBatchFeeReminders(pairs)

            when (result) {
                is Resource.Success -> {
                    val count = result.data
                    _uiState.update {
                        it.copy(
                            isRemindingBatch = false,
                            reminderFeedbackMessage = "Sent fee reminders to $count students."
                        )
                    }
                    // Reload after the batch send, as for single reminders.
                    loadData()
                }
                is Resource.Error -> {
                    _uiState.update {
                        it.copy(
                            isRemindingBatch = false,
                            reminderErrorMessage = result.message ?: "Failed to send batch fee reminders."
                        )
                    }
                }
                is Resource.Loading -> Unit
            }
        }
    }

    // ─── DATA FILTER PRE-CALCULATOR ──────────────────────────────────────────
    /**
     * The record a reminder is sent for. A student with dues but no regular fee record gets a
     * record built on the spot. Its pendingAmount is the full outstanding total, extras included.
     */
    private fun reminderFeeRecord(item: StudentFeeDirectoryItem) = item.feeRecord ?: FeeRecord(
        studentId = item.studentWithUser.student.id,
        pendingAmount = item.totalOutstandingAmount
    )

    /**
     * Rebuilds feeItems from the three caches and the current batch, search and status filters. It
     * is called after filter changes and after extra-charge or fee-record emissions.
     */
    private fun applyFilters() {
        val state = _uiState.value
        // associateBy keeps the last record per student, so each row shows at most one regular fee
        // record.
        val feesMap = allFeeRecordsCache.associateBy { it.studentId }
        // Students without any charge are absent from this map and get an empty list below.
        val extrasMap = allExtraChargesCache.groupBy { it.studentId }

        val filtered = allStudentsCache.filter { studentWithUser ->
            val matchBatch = state.selectedBatchId == State_ALL || studentWithUser.student.batchId == state.selectedBatchId
            // The query is trimmed and lowercased with Locale.ROOT, so a query of only spaces
            // matches everyone.
            val query = state.searchQuery.trim().lowercase(Locale.ROOT)
            // Names and admission numbers are matched case-insensitively, while the phone is
            // matched as stored against the lowercased query.
            val matchSearch = query.isBlank() ||
                studentWithUser.user.fullName.lowercase(Locale.ROOT).contains(query) ||
                studentWithUser.student.admissionNo.lowercase(Locale.ROOT).contains(query) ||
                studentWithUser.user.phone.contains(query)

            val regularFee = feesMap[studentWithUser.student.id]
            val extraList = extrasMap[studentWithUser.student.id] ?: emptyList()
            // Example: a regular pending amount of 500 and extras pending of 200 give pendingTot
            // 700; with amountPaid 300 the row counts as PARTIAL, and with 0 it counts as PENDING.
            val regPending = regularFee?.pendingAmount ?: 0L
            val extraPending = extraList.sumOf { it.pendingAmount }
            val pendingTot = regPending + extraPending
            // paidTot counts only regular-fee payments, so payments made against extras do not
            // move a row from PENDING to PARTIAL.
            val paidTot = regularFee?.amountPaid ?: 0L

            // PAID needs no balance plus either a positive fee total or at least one extra, so a
            // student with nothing set is NOT_SET rather than PAID. Unknown values, including
            // "ALL", match every row.
            val matchStatus = when (state.selectedStatusFilter.uppercase().replace(" ", "_")) {
                "PAID" -> (pendingTot == 0L) && ((regularFee != null && regularFee.totalAmount > 0L) || extraList.isNotEmpty())
                "PARTIAL" -> (pendingTot > 0L && paidTot > 0L)
                "PENDING" -> (pendingTot > 0L && paidTot == 0L)
                "NOT_SET" -> (regularFee == null || regularFee.totalAmount <= 0L) && extraList.isEmpty()
                else -> true
            }

            // A row appears only when all three conditions hold.
            matchBatch && matchSearch && matchStatus
        }

        // Build directory items sorted by admission number
        val mapped = filtered.map { item ->
            StudentFeeDirectoryItem(
                studentWithUser = item,
                feeRecord = feesMap[item.student.id],
                extraCharges = extrasMap[item.student.id] ?: emptyList()
            )
        }.sortedBy { it.studentWithUser.student.admissionNo }

        // The list replaces feeItems wholesale; rows are sorted by admission number as text, so
        // "A10" comes before "A9".
        _uiState.update { it.copy(feeItems = mapped) }
    }

    /**
     * Private constants shared by the filter code.
     */
    private companion object {
        // Batch filter value that matches every batch
        const val State_ALL = "ALL"
    }
}
