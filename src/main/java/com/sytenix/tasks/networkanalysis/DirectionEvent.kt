/*
 * Wraps a core direction event and exposes it as a CoreElement for internal calls.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreDirectionEvent
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An event along a direction maneuver.
 */
public class DirectionEvent internal constructor(internal val coreDirectionEvent: CoreDirectionEvent) {

    internal object Factory : WrappingFactory<CoreDirectionEvent, DirectionEvent>(::DirectionEvent)
}

/**
 * Each read builds a CoreElement from the held core event.
 */
internal val DirectionEvent.coreElementForDirectionEvent: CoreElement
    get() = CoreElement.fromDirectionEvent(coreDirectionEvent)
