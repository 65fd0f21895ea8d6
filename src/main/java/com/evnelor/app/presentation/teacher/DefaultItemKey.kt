/*
 * Defines a private item-key function that returns null for every item.
 */
package com.evnelor.app.presentation.teacher

private val defaultItemKey: (Any?) -> Void? = { null }
