/*
 * Sorts Test items newest first by createdAt, because b is compared before a.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.Test

import java.util.Comparator

internal class TestCreatedAtDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        return compareValues((b as Test).createdAt, (a as Test).createdAt)
    }
}
