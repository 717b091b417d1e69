/*
 * Wraps a core suggest result and exposes it as a CoreElement for internal use.
 */
package com.sytenix.tasks.geocode

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreSuggestResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A suggestion for a search text.
 */
public class SuggestResult internal constructor(internal val coreSuggestResult: CoreSuggestResult) {

    internal object Factory : WrappingFactory<CoreSuggestResult, SuggestResult>(::SuggestResult)
}

/**
 * Each read builds a CoreElement from the held core result.
 */
internal val SuggestResult.coreElementForSuggestResult: CoreElement
    get() = CoreElement.fromSuggestResult(coreSuggestResult)
