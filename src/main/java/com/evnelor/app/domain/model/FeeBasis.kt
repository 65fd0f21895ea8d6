/*
 * Basis on which a fee is charged: monthly or per course.
 */
package com.evnelor.app.domain.model

import kotlinx.serialization.Serializable

/**
 * Encoded by constant name, so renaming one breaks stored data.
 */
@Serializable
enum class FeeBasis { MONTHLY, COURSE_BASIS }
