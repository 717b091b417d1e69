/*
 * Represents the native attachment-download choice as four singleton objects of a sealed class,
 * and each object carries the native value it stands for. Code that calls into the core reads that
 * stored value. Values coming back from the core are mapped to the singletons by Factory, so the
 * same native value always gives the same object.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreReturnLayerAttachmentOption

/**
 * Options for specifying which features' attachments should be downloaded along with the features themselves.
 */
public sealed class ReturnLayerAttachmentOption(
    internal val coreReturnLayerAttachmentOption: CoreReturnLayerAttachmentOption
) {
    /**
     * No attachments should be downloaded.
     */
    public object None : ReturnLayerAttachmentOption(CoreReturnLayerAttachmentOption.NONE)

    /**
     * Attachments for all layers should be downloaded.
     */
    public object AllLayers : ReturnLayerAttachmentOption(CoreReturnLayerAttachmentOption.ALLLAYERS)

    /**
     * Attachments for read-only layers should be downloaded. This excludes all editable layers.
     */
    public object ReadOnlyLayers : ReturnLayerAttachmentOption(CoreReturnLayerAttachmentOption.READONLYLAYERS)

    /**
     * Attachments for editable layers should be downloaded.
     */
    public object EditableLayers : ReturnLayerAttachmentOption(CoreReturnLayerAttachmentOption.EDITABLELAYERS)

    internal object Factory {
        fun convertToPublic(
            coreReturnLayerAttachmentOption: CoreReturnLayerAttachmentOption
        ): ReturnLayerAttachmentOption {
            // Uses one branch per singleton; the else branch throws IllegalArgumentException for
            // any native value that matches no branch, so an unknown value is never mapped
            // silently to a default.
            return when(coreReturnLayerAttachmentOption) {
                CoreReturnLayerAttachmentOption.NONE -> None
                CoreReturnLayerAttachmentOption.ALLLAYERS -> AllLayers
                CoreReturnLayerAttachmentOption.READONLYLAYERS -> ReadOnlyLayers
                CoreReturnLayerAttachmentOption.EDITABLELAYERS -> EditableLayers
                else -> throw IllegalArgumentException("Could not convert internal CoreReturnLayerAttachmentOption enum value to public type.")
            }
        }
    }
}
