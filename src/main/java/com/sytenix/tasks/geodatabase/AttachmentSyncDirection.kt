/*
 * Wraps the core attachment sync direction enum as a sealed class with one singleton object per
 * supported value. Each object carries its core counterpart so setters can pass it straight down,
 * and Factory performs the reverse mapping when a core value is read.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.internal.jni.CoreAttachmentSyncDirection

/**
 *  The different directions in which attachments can be synced.
 *
 */
public sealed class AttachmentSyncDirection(internal val coreAttachmentSyncDirection: CoreAttachmentSyncDirection) {
    /** Attachments are not synced. */
    public object None : AttachmentSyncDirection(CoreAttachmentSyncDirection.NONE)

    /** Attachments are synced from the local geodatabase to the service. */
    public object Upload : AttachmentSyncDirection(CoreAttachmentSyncDirection.UPLOAD)

    /** Attachments are synced both from the service to the local geodatabase and from the local geodatabase to the service. */
    public object Bidirectional : AttachmentSyncDirection(CoreAttachmentSyncDirection.BIDIRECTIONAL)

    /**
     * Maps each core value to its singleton, so reads always yield the same object. Any core value
     * not listed here makes conversion throw IllegalArgumentException rather than return null.
     */
    internal object Factory {
        fun convertToPublic(coreAttachmentSyncDirection: CoreAttachmentSyncDirection): AttachmentSyncDirection =
            when (coreAttachmentSyncDirection) {
                CoreAttachmentSyncDirection.NONE -> None
                CoreAttachmentSyncDirection.UPLOAD -> Upload
                CoreAttachmentSyncDirection.BIDIRECTIONAL -> Bidirectional
                else -> throw IllegalArgumentException(
                    "Could not convert internal CoreAttachmentSyncDirection enum value to public type."
                )
            }
    }
}
