/*
 * Turns an item-based key function into an index-based one by fetching the material at the given
 * index first.
 */
package com.evnelor.app.presentation.student

import com.evnelor.app.domain.model.StudyMaterial

private class MyMaterialItemKey(
    private val key: (item: Any?) -> Any,
    private val items: List<StudyMaterial>,
) : (index: Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
