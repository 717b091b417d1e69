/*
 * Wraps a bookmark's core object in a CoreElement.
 */
package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

internal val Bookmark.coreElementForBookmark: CoreElement
    get() = CoreElement.fromBookmark(coreBookmark)
