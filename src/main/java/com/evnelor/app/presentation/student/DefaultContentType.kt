/*
 * Content-type function that returns null for every item it receives.
 */
package com.evnelor.app.presentation.student

private object DefaultContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
