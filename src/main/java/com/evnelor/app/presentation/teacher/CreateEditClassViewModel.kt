/*
 * Backs a screen that creates or edits one class session. init fills the single state flow with
 * defaults and starts a collector over the batches. In edit mode it starts a second collector that
 * overwrites the form with the stored session. The on…Changed handlers each replace one field of
 * that state. saveClass reads a snapshot of the state, builds a ClassSession and sends it to
 * update or create, depending on the edit flag that init sets from classId.
 */
package com.evnelor.app.presentation.teacher

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evnelor.app.core.common.Resource
import com.evnelor.app.domain.model.ClassSession
import com.evnelor.app.domain.repository.BatchRepository
import com.evnelor.app.domain.repository.ClassScheduleRepository
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CreateEditClassViewModel @Inject constructor(
    private val classScheduleRepository: ClassScheduleRepository,
    private val batchRepository: BatchRepository
) : ViewModel() {

    /**
     * A fixed zone makes the default date follow India time, whatever zone the device is set to.
     */
    private val kolkataTimeZone = TimeZone.getTimeZone("Asia/Kolkata")

    private val _uiState = MutableStateFlow(CreateEditClassUiState())
    val uiState: StateFlow<CreateEditClassUiState> = _uiState.asStateFlow()

    // Today's date in the Asia/Kolkata time zone, formatted as yyyy-MM-dd
    private fun getKolkataDefaultDate(): String {
        // A new formatter per call means the non-thread-safe SimpleDateFormat is never shared, and
        // Locale.US keeps the output digits ASCII.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = kolkataTimeZone
        return format.format(Date())
    }

    /**
     * A blank classId means create mode, and a non-blank one loads that session for editing.
     * Today's date and the 16:00–17:30 slot are set first, and a loaded session replaces them.
     */
    fun init(classId: String, initialBatchId: String = "") {
        _uiState.update {
            it.copy(
                classId = classId,
                isEditMode = classId.isNotBlank(),
                selectedBatchId = initialBatchId,
                date = getKolkataDefaultDate(),
                startTime = "16:00",
                endTime = "17:30",
                isLoading = true,
                errorMessage = null
            )
        }
        
        // Load active batches
        viewModelScope.launch {
            batchRepository.getAllInternalBatches().collect { resource ->
                if (resource is Resource.Success) {
                    // Only active batches are offered, and every Success emission replaces the
                    // whole list.
                    val batches = resource.data.filter { it.isActive }
                    _uiState.update { state ->
                        val selBatch = if (state.selectedBatchId.isNotBlank()) state.selectedBatchId else batches.firstOrNull()?.id ?: ""
                        state.copy(batches = batches, selectedBatchId = selBatch)
                    }
                }
            }
        }
        
        // If edit mode, pre-fill fields
        if (classId.isNotBlank()) {
            viewModelScope.launch {
                classScheduleRepository.getClassById(classId).collect { resource ->
                    when (resource) {
                        is Resource.Success -> {
                            // A Success carrying null data means the id matched nothing, so
                            // loading stops with a "Class not found" message.
                            resource.data?.let { session ->
                                _uiState.update { 
                                    it.copy(
                                        selectedBatchId = session.batchId,
                                        title = session.title,
                                        date = session.date,
                                        startTime = session.startTime,
                                        endTime = session.endTime,
                                        roomOrNotes = session.roomOrNotes,
                                        isCancelled = session.isCancelled,
                                        isLoading = false
                                    )
                                }
                            } ?: run {
                                _uiState.update { it.copy(isLoading = false, errorMessage = "Class not found") }
                            }
                        }
                        is Resource.Error -> {
                            // On failure the form keeps its defaults and shows the repository's
                            // message. Loading emissions leave isLoading true until a result
                            // arrives.
                            _uiState.update { it.copy(isLoading = false, errorMessage = resource.message) }
                        }
                        is Resource.Loading -> {}
                    }
                }
            }
        } else {
            // New class: nothing to load
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Each field handler clears errorMessage so a validation message disappears once the user
     * edits. onRoomOrNotesChanged does not clear it.
     */
    fun onBatchSelected(batchId: String) {
        _uiState.update { it.copy(selectedBatchId = batchId, errorMessage = null) }
    }

    fun onTitleChanged(title: String) {
        _uiState.update { it.copy(title = title, errorMessage = null) }
    }

    fun onDateChanged(date: String) {
        _uiState.update { it.copy(date = date, errorMessage = null) }
    }

    fun onStartTimeChanged(time: String) {
        _uiState.update { it.copy(startTime = time, errorMessage = null) }
    }

    fun onEndTimeChanged(time: String) {
        _uiState.update { it.copy(endTime = time, errorMessage = null) }
    }

    fun onRoomOrNotesChanged(notes: String) {
        _uiState.update { it.copy(roomOrNotes = notes) }
    }

    fun saveClass(teacherUid: String) {
        // The session is built from this snapshot, so edits made after the call do not reach the
        // saved data.
        val state = _uiState.value
        
        // canSubmit is computed by the state class and is the only check here. When it fails, a
        // message is set and nothing is launched.
        if (!state.canSubmit) {
            _uiState.update { it.copy(errorMessage = "Please verify all required fields and ensure End Time is after Start Time") }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, errorMessage = null) }
            
            // id is the blank classId in create mode. Title and notes are trimmed, and teacherId
            // comes from the caller rather than the state.
            val session = ClassSession(
                id = state.classId,
                batchId = state.selectedBatchId,
                title = state.title.trim(),
                date = state.date,
                startTime = state.startTime,
                endTime = state.endTime,
                roomOrNotes = state.roomOrNotes.trim(),
                isCancelled = state.isCancelled,
                teacherId = teacherUid
            )
            
            val res = if (state.isEditMode) {
                classScheduleRepository.updateClassSession(session)
            } else {
                classScheduleRepository.createClassSession(session)
            }
            
            when (res) {
                is Resource.Success -> {
                    // isSuccess is the screen's signal that saving finished. isSaving is reset in
                    // both outcomes so the form is usable again after an error.
                    _uiState.update { it.copy(isSaving = false, isSuccess = true, errorMessage = null) }
                }
                is Resource.Error -> {
                    _uiState.update { it.copy(isSaving = false, errorMessage = res.message) }
                }
                is Resource.Loading -> {}
            }
        }
    }
}
