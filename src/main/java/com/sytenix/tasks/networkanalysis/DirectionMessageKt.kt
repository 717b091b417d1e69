@file:JvmName("DirectionMessageKt")

package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement

/** The Internal CoreElement for a [DirectionMessage]. */
internal val DirectionMessage.coreElementForDirectionMessage
    get() = CoreElement.fromDirectionMessage(coreDirectionMessage)
