/*
 * Content-type function that returns null for every material, whatever its fields.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.StudyMaterial

private object MyMaterialNoContentType : (StudyMaterial) -> Nothing? {
    override fun invoke(item: StudyMaterial): Nothing? = null
}
