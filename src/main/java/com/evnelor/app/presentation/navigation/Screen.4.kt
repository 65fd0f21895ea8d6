package com.evnelor.app.presentation.navigation

import kotlinx.serialization.Serializable

sealed interface Screen {
    /**
     * Defaults let this route be built without arguments.
     */
    @Serializable data class CreateEditTest(val testId: String = "", val initialBatchId: String = "") : Screen
    @Serializable data class CreateNotification(val initialBatchId: String = "", val initialTitle: String = "", val initialMessage: String = "") : Screen
    /**
     * Unlike the others, studentId has no default and must be given.
     */
    @Serializable data class EditStudent(val studentId: String) : Screen
}
