/*
 * When invoked, hands the captured material and the shared pending-deletion state to
 * setMaterialToDelete, so a delete button can be bound to a stable callback object.
 */
package com.evnelor.app.presentation.teacher

import androidx.compose.runtime.MutableState
import com.evnelor.app.domain.model.StudyMaterial

// Stores the material as the one pending deletion.
internal class MaterialsHubDeleteRequest(
    private val material: StudyMaterial,
    private val materialToDelete: MutableState<StudyMaterial?>,
) : () -> Unit {
    override fun invoke() {
        setMaterialToDelete(materialToDelete, material)
    }
}
