/*
 * Returns null as the content type, whatever session item is passed.
 */
package com.evnelor.app.presentation.teacher

private class ClassSessionNullContentType : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? {
        return null
    }
}
