/*
 * Wraps a core attachment. Its id, name, content type and size are read from the core object on
 * each access and are never copied.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreAttachment
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A file attached to a feature.
 */
public class Attachment internal constructor(internal val coreAttachment: CoreAttachment) {

    /**
     * Because these getters call the core object every time, a change on the core side shows up on
     * the next read.
     */
    public val id: Long
        get() = coreAttachment.id

    public val name: String
        get() = coreAttachment.name

    public val contentType: String
        get() = coreAttachment.contentType

    public val size: Long
        get() = coreAttachment.size

    /**
     * Public, so it can be reached from outside this module.
     */
    public object Factory : WrappingFactory<CoreAttachment, Attachment>(::Attachment)
}

/**
 * The internal [CoreElement] for this [Attachment].
 */
internal val Attachment.coreElementForAttachment: CoreElement
    get() = CoreElement.fromAttachment(coreAttachment)
