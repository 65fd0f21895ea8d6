package com.evnelor.app.presentation.student

/** One month of the attendance chart: the two-digit month and its present percentage. */
data class MonthlyBar(
    val month: String,
    val percent: Float
)
