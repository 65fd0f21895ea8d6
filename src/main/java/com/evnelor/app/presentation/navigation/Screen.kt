package com.evnelor.app.presentation.navigation

import kotlinx.serialization.Serializable

sealed interface Screen {
    @Serializable
    data object Splash : Screen

    @Serializable
    data object Login : Screen

    @Serializable
    data object Signup : Screen

    @Serializable
    data object Dashboard : Screen

    @Serializable
    data object BatchList : Screen

    @Serializable
    data class BatchDetail(val batchId: String) : Screen

    @Serializable
    data class AddEditBatch(val batchId: String) : Screen

    /**
     * Both arguments have defaults, so this route can be built with neither, either or both given.
     */
    @Serializable
    data class StudentList(
        val initialBatchId: String = "",
        val initialSubjectId: String = ""
    ) : Screen

    @Serializable
    data class StudentDetail(val studentId: String) : Screen

    @Serializable
    data object AddStudent : Screen

    @Serializable
    data class AdmissionInquiry(
        val initialBatchId: String = "",
        val initialBatchName: String = ""
    ) : Screen

    @Serializable
    data object AdmissionInquiries : Screen

    @Serializable
    data class AdmissionInquiryDetail(val inquiryId: String) : Screen

    @Serializable
    data object AboutDeveloper : Screen

}
