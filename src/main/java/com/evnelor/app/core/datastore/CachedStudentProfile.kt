/*
 * Holds one student's cached profile fields; updatedAt defaults to the time of construction.
 */
package com.evnelor.app.core.datastore

data class CachedStudentProfile(
    val uid: String,
    val name: String,
    val admissionNo: String = "",
    val photoUrl: String = "",
    val batchId: String = "",
    val updatedAt: Long = System.currentTimeMillis()
)
