/*
 * Compares extra charges by creation time with operands reversed.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.ExtraCharge
import kotlin.comparisons.compareValues

/** Newest first. */
class FeeStudentExtraChargeCreatedAtDescendingComparator : Comparator<ExtraCharge> {
    /**
     * Both charges must be non-null; null times go last.
     */
    override fun compare(o1: ExtraCharge?, o2: ExtraCharge?): Int {
        return compareValues(o2!!.createdAt, o1!!.createdAt)
    }

}
