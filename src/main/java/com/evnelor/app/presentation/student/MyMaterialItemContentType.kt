/*
 * Adapts an item-based content-type function to the index-based form by looking up the material at
 * that index.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.StudyMaterial

private class MyMaterialItemContentType(
    private val contentType: (item: Any?) -> Any?,
    private val items: List<StudyMaterial>,
) : (index: Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType.invoke(items[index])
    }
}
