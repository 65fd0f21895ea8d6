/*
 * Holds a student's profile fields together with flags for loading, refreshing and an optional
 * error message.
 */
package com.evnelor.app.core.session

/**
 * With no arguments every string is empty, both flags are false and errorMessage is null; since
 * all fields are val, an update means building a new instance, for example with copy.
 */
data class StudentProfileState(
    val uid: String = "",
    val name: String = "",
    val admissionNo: String = "",
    val photoUrl: String = "",
    val batchId: String = "",
    val isLoaded: Boolean = false,
    val isRefreshing: Boolean = false,
    val errorMessage: String? = null
)
