package com.sytenix.tasks

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreJobMessage
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A message a [Job] reports while it runs.
 */
public class JobMessage internal constructor(internal val coreJobMessage: CoreJobMessage) {

    public object Factory : WrappingFactory<CoreJobMessage, JobMessage>(::JobMessage)
}

/**
 * The internal [CoreElement] for this [JobMessage].
 */
internal val JobMessage.coreElementForJobMessage: CoreElement
    get() = CoreElement.fromJobMessage(coreJobMessage)
