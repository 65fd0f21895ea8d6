/*
 * Returns null as the content type, whatever item is passed.
 */
package com.evnelor.app.presentation.teacher

private class BatchNullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
