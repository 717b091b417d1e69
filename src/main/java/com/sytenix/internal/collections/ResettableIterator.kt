/*
 * Extends Iterator with a reset operation.
 */
package com.sytenix.internal.collections

/**
 * An iterator that can be reset.
 */
internal interface ResettableIterator<T> : Iterator<T> {

    fun reset()
}
