/*
 * Sorts extra charges by creation time descending, comparing the second argument to the first.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.ExtraCharge
import kotlin.comparisons.compareValues

class FeeBatchExtraChargeCreatedAtDescendingComparator : Comparator<ExtraCharge> {
    override fun compare(o1: ExtraCharge?, o2: ExtraCharge?): Int {
        // Null charges throw.
        return compareValues(o2!!.createdAt, o1!!.createdAt)
    }

}
