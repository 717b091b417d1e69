@file:JvmName("RequestAttachmentKt")

package com.sytenix.mapping

import com.sytenix.internal.jni.CoreElement

/**
 * Converts the public representation of the RequestAttachment to an internal CoreElement.
 */
public val RequestAttachment.coreElementForRequestAttachment: CoreElement
    get() {
        // convert request attachment from public to internal
        return CoreElement.fromRequestAttachment(coreRequestAttachment)
    }
