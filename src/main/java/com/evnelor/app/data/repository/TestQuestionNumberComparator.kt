/*
 * Sorts TestQuestion items ascending by questionNumber after a cast, so question 1 comes before
 * question 2.
 */
package com.evnelor.app.data.repository

import com.evnelor.app.domain.model.TestQuestion

import java.util.Comparator

internal class TestQuestionNumberComparator<T> : Comparator<T> {
    override fun compare(a: T?, b: T?): Int {
        return compareValues((a as TestQuestion).questionNumber, (b as TestQuestion).questionNumber)
    }
}
