/*
 * Orders extra charges newest first by swapping the compareValues arguments.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.ExtraCharge
import kotlin.comparisons.compareValues

class FeeAllExtraChargeCreatedAtDescendingComparator : Comparator<ExtraCharge> {
    override fun compare(o1: ExtraCharge?, o2: ExtraCharge?): Int {
        // Null charges throw; null creation times sort last.
        return compareValues(o2!!.createdAt, o1!!.createdAt)
    }

}
