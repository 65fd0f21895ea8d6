package com.evnelor.app.presentation.teacher

import com.evnelor.app.domain.model.Test

/** A test paired with the display name of its assigned batch. */
data class TestDisplayItem(
    val test: Test,
    val batchName: String
)
