/*
 * Pairs a class session with the batch name shown beside it.
 */
package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.ClassSession

data class ClassSessionDisplayItem(
    val session: ClassSession,
    val batchName: String
)
