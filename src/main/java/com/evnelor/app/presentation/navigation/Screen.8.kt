package com.evnelor.app.presentation.navigation

import kotlinx.serialization.Serializable

sealed interface Screen {

    @Serializable
    data object TermsConditions : Screen

    @Serializable
    data class TestDashboard(val testId: String) : Screen

    @Serializable
    data class TestResult(val testId: String) : Screen

    @Serializable
    data object TestsHub : Screen

    @Serializable
    data object TrashHub : Screen

    @Serializable
    data class UploadMaterial(
        val initialBatchId: String = "",
    ) : Screen
}
