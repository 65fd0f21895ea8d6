/*
 * Shows a teacher one student's detail page. A screen composable starts the load for the given id,
 * collects the view model's UI state and hands both to a content composable, which shows a
 * skeleton, the details or an error. The details are a scrolling column of cards (summary,
 * contact, academic, extra info, fees, payment actions), followed by buttons for toggling active
 * status, editing, deleting and moving to Trash. Most buttons and dialogs call view model methods,
 * and the view model owns the flags that open and close the dialogs; only the Trash confirmation
 * is local state. Permanent deletion moves from a confirm dialog to an admission-number check,
 * then to a success dialog whose dismissal navigates back.
 */
package com.evnelor.app.presentation.teacher

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import com.evnelor.app.core.theme.FASemanticColors
import com.evnelor.app.core.theme.FASpacing
import com.evnelor.app.core.theme.LocalFASemanticColors
import com.evnelor.app.domain.model.Batch
import com.evnelor.app.domain.model.ExtraChargeTargetType
import com.evnelor.app.domain.model.PaymentMethod
import com.evnelor.app.domain.model.StudentWithUser
import com.evnelor.app.presentation.components.button.FAButton
import com.evnelor.app.presentation.components.button.FAOutlinedButton
import com.evnelor.app.presentation.components.button.FATextButton
import com.evnelor.app.presentation.components.bar.FATopAppBar
import com.evnelor.app.presentation.components.card.FACard
import com.evnelor.app.presentation.components.skeleton.TeacherStudentDetailScreenSkeleton
import com.evnelor.app.presentation.components.state.FAErrorState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Loads the student by id and shows the detail content under a top bar. */
@Composable
fun StudentDetailScreen(
    studentId: String,
    onBackClick: () -> Unit,
    onEditClick: (String) -> Unit,
    viewModel: StudentDetailViewModel = hiltViewModel()
) {
    // Keyed on studentId, so the load runs once when the screen enters composition and again only
    // if the id changes, not on every recomposition.
    LaunchedEffect(studentId) { viewModel.loadStudent(studentId) }
    // The State holder itself is passed down, not its value, so the content composable reads the
    // latest snapshot wherever it looks at uiState.value.
    val uiState = viewModel.uiState.collectAsState()
    Scaffold(
        topBar = { FATopAppBar(title = "Student Details", onNavigateBack = onBackClick) }
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues).padding(horizontal = FASpacing.screenHorizontal)) {
            // The skeleton is shown only for the first load, while there is no student yet; a
            // reload with isLoading true and a student already present keeps the current details
            // on screen.
            StudentDetailContent(
                isLoading = uiState.value.isLoading && uiState.value.studentWithUser == null,
                viewModel = viewModel,
                onNavigateBack = onBackClick,
                uiState = uiState,
                onNavigateToEditStudent = onEditClick,
                studentId = studentId,
                context = LocalContext.current,
                semanticColors = LocalFASemanticColors.current
            )
        }
    }
}

/**
 * Chooses what to render from the UI state and wires each control and dialog to the view model.
 * The branches are checked in order: loading, then a loaded student, then an error. So if both a
 * student and an error message are present, the details win; if none apply, nothing is drawn apart
 * from the delete success dialog.
 */
@Composable
private fun StudentDetailContent(
    isLoading: Boolean,
    viewModel: StudentDetailViewModel,
    onNavigateBack: () -> Unit,
    uiState: State<StudentDetailUiState>,
    onNavigateToEditStudent: (String) -> Unit,
    studentId: String,
    context: Context,
    semanticColors: FASemanticColors
    ) {
        when {
            isLoading -> {
                TeacherStudentDetailScreenSkeleton(
                    modifier = Modifier.fillMaxSize()
                )
            }
            // Each dialog declared in this branch needs the loaded student (swu), so they can
            // appear only while studentWithUser is non-null.
            uiState.value.studentWithUser != null -> {
                val swu = uiState.value.studentWithUser!!
                // Local flag for the Trash confirmation. It is remembered inside this branch, so
                // it resets to false whenever the branch leaves composition, such as during an
                // error or a fresh skeleton.
                val showTrashConfirm = remember { mutableStateOf(false) }
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(FASpacing.md)
                ) {
                    // Small top gap so the first card does not sit flush against the app bar; the
                    // column's spacedBy already separates the cards themselves.
                    Spacer(Modifier.height(FASpacing.xs))
                    
                    // Summary Card
                    FACard(modifier = Modifier.fillMaxWidth()) {
                        StudentSummaryCardContent(swu)
                    }

                    // Contact Details Card
                    FACard(modifier = Modifier.fillMaxWidth()) {
                        StudentContactCardContent(swu, context)
                    }
                    
                    // Academic Details Card
                    FACard(modifier = Modifier.fillMaxWidth()) {
                        StudentAcademicCardContent(swu, context)
                    }

                    // Additional Info Card
                    FACard(modifier = Modifier.fillMaxWidth()) {
                        StudentInfoCardContent(swu)
                    }

                    // Fee Summary Card (optional)
                    val pendingFee = uiState.value.feeRecord?.pendingAmount ?: 0L
                    // Recomputed only when the extraCharges list changes, not on every
                    // recomposition. For example, charges pending 1200 and 800 give 2000.
                    val pendingExtraCharges = remember(uiState.value.extraCharges) {
                        uiState.value.extraCharges.sumOf { it.pendingAmount }
                    }
                    // A missing fee record counts as 0 pending. Example: fee pending 5000 plus
                    // extra pending 2000 gives a total of 7000.
                    val totalPending = pendingFee + pendingExtraCharges
                    // The fee card appears if either source exists, so feeRecord may be null
                    // inside it when only extra charges are present.
                    if (uiState.value.feeRecord != null || uiState.value.extraCharges.isNotEmpty()) {
                        val feeRecord = uiState.value.feeRecord
                        FACard(modifier = Modifier.fillMaxWidth()) {
                            FeeOverviewColumnContent(feeRecord, pendingExtraCharges, totalPending, viewModel, semanticColors)
                        }
                    }

                    // Payment Actions Card
                    FACard(modifier = Modifier.fillMaxWidth()) {
                        PaymentActionsContent(viewModel, uiState, semanticColors)
                    }
                    
                    // Remembering the method reference keeps one function instance across
                    // recompositions, so the button gets an unchanged onClick; the other
                    // remember(viewModel) callbacks below follow the same pattern.
                    val statusToggleCallback = remember(viewModel) {
                        viewModel::toggleStudentActiveStatus
                    }
                    // Disabled and showing a spinner while a status update is in flight, which
                    // blocks repeated taps. The container colour is secondary for an active
                    // student and primary for an inactive one.
                    FAButton(
                        onClick = statusToggleCallback,
                        modifier = Modifier.fillMaxWidth(),
                        enabled = !uiState.value.isStatusUpdating,
                        isLoading = uiState.value.isStatusUpdating,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (swu.student.isActive) MaterialTheme.colorScheme.secondary else MaterialTheme.colorScheme.primary
                        )
                    ) {
                        // Label text depends on the student's current active flag.
                        ActiveToggleButtonLabel(swu)
                    }

                    // Keyed on both the callback and the id, so a new id or navigation callback
                    // produces a fresh lambda instead of a stale one.
                    val navigateToEdit = remember(onNavigateToEditStudent, studentId) {
                        { onNavigateToEditStudent(studentId) }
                    }
                    FAOutlinedButton(
                        onClick = navigateToEdit,
                        modifier = Modifier.fillMaxWidth(),
                        leadingIcon = EditStudentIcon,
                        content = EditStudentLabel
                    )

                    // Delete Student button (destructive action)
                    val deleteStudentCallback = remember(viewModel) {
                        viewModel::onOpenDeleteDialog
                    }
                    // Only opens step 1 of the delete flow through the view model; nothing is
                    // deleted by this tap.
                    FAButton(
                        onClick = deleteStudentCallback,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.error,
                            contentColor = MaterialTheme.colorScheme.onError
                        ),
                        content = DeleteStudentButtonContent
                    )

                    // Soft delete: the student goes to Trash and is purged after 30 days.
                    FAOutlinedButton(
                        onClick = { showTrashConfirm.value = true },
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // This button only raises the local confirmation dialog; the move itself
                        // starts from that dialog's confirm button.
                        Text("Move to Trash")
                    }
                    
                    // Bottom padding so the last button can scroll clear of the screen edge.
                    Spacer(Modifier.height(FASpacing.lg))
                }

                // Create Extra Charge Dialog
                // Only load actual data if dialog should be showing
                val shouldShowCreateDialog = uiState.value.showCreateExtraChargeDialog
                // Every dialog below is inside the loaded-student branch. They show only while
                // studentWithUser is non-null; the delete success dialog stands after the branches.
                if (shouldShowCreateDialog) {
                    // The dialog is always opened for a single student here; the list of students
                    // passed below holds only this student.
                    val createTargetType = ExtraChargeTargetType.INDIVIDUAL
                    val createTargetStudentId = swu.student.batchId
                    val createStudents = listOf(swu)
                    val createBatches = uiState.value.batches
                    // The loading flag and error are shared with the mark-paid dialog, which reads
                    // the same extraCharge fields.
                    val createIsLoading = uiState.value.isExtraChargeLoading
                    val createError = uiState.value.extraChargeError
                    val dismissCreateCallback = remember(viewModel) {
                        viewModel::onDismissCreateExtraChargeDialog
                    }
                    // The StudentWithUser and instruction arguments are dropped. The charge is assigned
                    // today and due on the date picked in the dialog.
                    val onCreateIndividualCallback = remember(viewModel) {
                        { _: StudentWithUser, title: String, desc: String, amount: Long, dueDate: String, _: String ->
                            val assignedDate = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                            // The assigned date is formatted as year-month-day with Locale.US, so
                            // the digits stay ASCII whatever the device locale is.
                            viewModel.onCreateIndividualExtraCharge(title, desc, amount, assignedDate, dueDate)
                        }
                    }
                    // For student context, we always use INDIVIDUAL target type
                    val onCreateBatchCallback = remember {
                        { _: Batch, _: String, _: String, _: Long, _: String, _: String ->
                            // Intentionally empty
                        }
                    }
                    // Shown only while the view model's showCreateExtraChargeDialog flag is true;
                    // dismissing calls back into the view model to clear it.
                    CreateExtraChargeDialog(
                        type = createTargetType,
                        user = swu,
                        batchId = createTargetStudentId,
                        students = createStudents,
                        batches = createBatches,
                        isLoading = createIsLoading,
                        errorMessage = createError,
                        onDismissRequest = dismissCreateCallback,
                        onCreateIndividualCharge = onCreateIndividualCallback,
                        onCreateBatchCharge = onCreateBatchCallback
                    )
                }

                // Receive Payment Dialog
                if (uiState.value.showReceivePaymentDialog) {
                    // The dialog gets both the fee record (possibly null) and all extra charges,
                    // so it can present everything that is pending.
                    val paymentFeeRecord = uiState.value.feeRecord
                    val paymentExtraCharges = uiState.value.extraCharges
                    val paymentIsProcessing = uiState.value.isReceivingPayment
                    val paymentError = uiState.value.receivePaymentError
                    val dismissPaymentCallback = remember(viewModel) {
                        viewModel::onDismissReceivePaymentDialog
                    }
                    // Wraps the call in a lambda with explicit parameter types so the dialog's
                    // onConfirm signature matches; remembered so it stays the same across
                    // recompositions.
                    val onConfirmPaymentCallback = remember(viewModel) {
                        { amount: Long, method: PaymentMethod, note: String ->
                            viewModel.onConfirmReceivePayment(amount, method, note)
                        }
                    }
                    ReceivePaymentDialog(
                        student = swu,
                        feeRecord = paymentFeeRecord,
                        extraCharges = paymentExtraCharges,
                        isProcessing = paymentIsProcessing,
                        error = paymentError,
                        onDismiss = dismissPaymentCallback,
                        onConfirm = onConfirmPaymentCallback
                    )
                }

                // Mark Extra Charge Paid Dialog
                if (uiState.value.selectedChargeForPayment != null) {
                    // The non-null assertion relies on the check just above; the selected charge
                    // is both the open flag for this dialog and the charge it shows.
                    val markPaidCharge = uiState.value.selectedChargeForPayment!!
                    val markPaidIsLoading = uiState.value.isExtraChargeLoading
                    val markPaidError = uiState.value.extraChargeError
                    val dismissMarkPaidCallback = remember(viewModel) {
                        viewModel::onDismissMarkPaidDialog
                    }
                    val confirmMarkPaidCallback = remember(viewModel) {
                        viewModel::onConfirmExtraChargePayment
                    }
                    MarkExtraChargePaidDialog(
                        charge = markPaidCharge,
                        isLoading = markPaidIsLoading,
                        errorMessage = markPaidError,
                        onDismissRequest = dismissMarkPaidCallback,
                        onConfirmPayment = confirmMarkPaidCallback
                    )
                }

                // Step 1: Delete Confirmation Dialog
                if (uiState.value.showDeleteStep1Dialog) {
                    // Step 1 only confirms intent: dismissing closes the flow and continuing hands
                    // over to the step 2 flag.
                    val dismissDeleteCallback = remember(viewModel) {
                        viewModel::onDismissDeleteDialog
                    }
                    val continueDeleteCallback = remember(viewModel) {
                        viewModel::onProceedToStep2
                    }
                    StudentDeleteStep1Dialog(
                        student = swu,
                        onDismiss = dismissDeleteCallback,
                        onContinue = continueDeleteCallback
                    )
                }

                // Step 2: Admission No Verification Dialog
                if (uiState.value.showDeleteStep2Dialog) {
                    // The typed admission number is held in uiState, and each edit goes through
                    // onAdmissionNoInputChanged.
                    val deleteAdmissionNo = uiState.value.deleteAdmissionNoInput
                    // Each keystroke goes to the view model, which returns the text through
                    // deleteAdmissionNoInput; the field therefore shows exactly what the state
                    // holds.
                    val admissionNoChangeCallback = remember(viewModel) {
                        viewModel::onAdmissionNoInputChanged
                    }
                    val deleteError = uiState.value.deleteErrorMessage
                    val deleteLoading = uiState.value.isDeleting
                    // The permanent delete is started from step 2 only. Its progress and any
                    // failure return through isDeleting and deleteErrorMessage, and back returns
                    // to step 1 handling in the view model.
                    val confirmDeleteCallback = remember(viewModel) {
                        viewModel::onConfirmPermanentDelete
                    }
                    val backDeleteCallback = remember(viewModel) {
                        viewModel::backFromDeleteStep2
                    }
                    StudentDeleteStep2Dialog(
                        student = swu,
                        admissionNoInput = deleteAdmissionNo,
                        onAdmissionNoChange = admissionNoChangeCallback,
                        errorMessage = deleteError,
                        isDeleting = deleteLoading,
                        onConfirmDelete = confirmDeleteCallback,
                        onBack = backDeleteCallback
                    )
                }

                // The body shows deleteErrorMessage in place of the explanation when one is set.
                // The confirm button is disabled and shows a spinner while isDeleting is true.
                if (showTrashConfirm.value) {
                    AlertDialog(
                        onDismissRequest = { showTrashConfirm.value = false },
                        title = { Text("Move to Trash?") },
                        text = {
                            Text(uiState.value.deleteErrorMessage
                                ?: "${swu.user.fullName} is deactivated and kept in Trash for 30 days, then removed for good.")
                        },
                        confirmButton = {
                            FAButton(
                                onClick = { viewModel.moveStudentToTrash { showTrashConfirm.value = false; onNavigateBack() } },
                                isLoading = uiState.value.isDeleting,
                                enabled = !uiState.value.isDeleting
                            ) { Text("Move to Trash") }
                        },
                        dismissButton = { FATextButton(onClick = { showTrashConfirm.value = false }) { Text("Cancel") } }
                    )
                }
            }
            // Reached only when nothing is loading and no student is held; the retry calls
            // loadStudent with the same id again.
            uiState.value.errorMessage != null -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    val error = uiState.value.errorMessage
                    // The fallback text applies only if errorMessage is null at this read.
                    val errorMessage = error ?: "Student record not found"
                    // Keyed on viewModel and studentId so the retry always reloads the id
                    // currently shown.
                    val retryCallback = remember(viewModel, studentId) {
                        { 
                            viewModel.loadStudent(studentId) 
                        }
                    }
                    FAErrorState(
                        message = errorMessage,
                        onRetry = retryCallback
                    )
                }
            }
        }
        // Outside the branches: the student's documents are gone once the delete succeeds, so
        // studentWithUser turns null while this dialog shows.
        if (uiState.value.showDeleteSuccessDialog) {
            // Name and admission number come from fields set aside for the deleted record, because
            // the student object itself is null by this point.
            val deletedName = uiState.value.deletedStudentName
            val deletedAdmNo = uiState.value.deletedAdmissionNo
            // Dismissal hands onNavigateBack to the view model, which decides how the screen is
            // left after it clears the success state.
            val successDismissCallback = remember(viewModel, onNavigateBack) {
                { viewModel.onDismissSuccessDialog(onNavigateBack) }
            }
            StudentDeleteSuccessDialog(
                deletedStudentName = deletedName,
                deletedAdmissionNo = deletedAdmNo,
                onDismiss = successDismissCallback
            )
        }
    }
