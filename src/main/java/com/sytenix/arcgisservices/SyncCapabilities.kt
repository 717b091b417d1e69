package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreSyncCapabilities
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The SyncCapabilities class defines the syncing capabilities of the service through properties such
 * as supportsSyncDirectionControl and supportsRollbackOnFailure. When initiating a synchronize geodatabase job,
 * you may want to check that these properties say that the service supports these capabilities.
 * For example, you can check supportsSyncDirectionControl to see if you have the ability to
 * choose a synchronization direction.
 */
public class SyncCapabilities(internal val coreSyncCapabilities: CoreSyncCapabilities) {

    /**
     * True if supports annotation feature classes.
     */
    public val supportsAnnotations: Boolean
        get() = coreSyncCapabilities.supportsAnnotations

    /**
     * True if supports Async synchronize Geodatabase.
     */
    public val supportsAsync: Boolean
        get() = coreSyncCapabilities.supportsAsync

    /**
     * The service supports attachments direction.
     */
    public val supportsAttachmentsSyncDirection: Boolean
        get() = coreSyncCapabilities.supportsAttachmentsSyncDirection

    /**
     * True if supports attribute rules.
     */
    public val supportsAttributeRules: Boolean
        get() = coreSyncCapabilities.supportsAttributeRules

    /**
     * True if supports branch version reconcile.
     */
    public val supportsBranchVersionReconcile: Boolean
        get() = coreSyncCapabilities.supportsBranchVersionReconcile

    /**
     * The service supports contingent values.
     */
    public val supportsContingentValues: Boolean
        get() = coreSyncCapabilities.supportsContingentValues

    /**
     * True if supports dimension layers.
     */
    public val supportsDimensions: Boolean
        get() = coreSyncCapabilities.supportsDimensions

    /**
     * True if supports table registration.
     */
    public val supportsRegisteringExistingData: Boolean
        get() = coreSyncCapabilities.supportsRegisteringExistingData

    /**
     * True if synchronize Geodatabase can roll back edits in case of failure.
     */
    public val supportsRollbackOnFailure: Boolean
        get() = coreSyncCapabilities.supportsRollbackOnFailure

    /**
     * If true, the synchronization direction can be controlled.
     */
    public val supportsSyncDirectionControl: Boolean
        get() = coreSyncCapabilities.supportsSyncDirectionControl

    /**
     * True if sync model type is a geodatabase.
     */
    public val supportsSyncModelGeodatabase: Boolean
        get() = coreSyncCapabilities.supportsSyncModelGeodatabase

    /**
     * True if the Feature Service supports layer-based (partial geodatabase) synchronization.
     */
    public val supportsSyncModelLayer: Boolean
        get() = coreSyncCapabilities.supportsSyncModelLayer

    /**
     * True if sync model type is none.
     */
    public val supportsSyncModelNone: Boolean
        get() = coreSyncCapabilities.supportsSyncModelNone

    /**
     * If true, supports utility network system.
     */
    public val supportsUtilityNetworkSystem: Boolean
        get() = coreSyncCapabilities.supportsUtilityNetworkSystem

    /**
     * If true, supports topology.
     */
    public val supportsUtilityNetworkTopology: Boolean
        get() = coreSyncCapabilities.supportsUtilityNetworkTopology

    /**
     * If true, utility network topology data can be synchronized to and from the service.
     */
    public val supportsUtilityNetworkTopologySync: Boolean
        get() = coreSyncCapabilities.supportsUtilityNetworkTopologySync

    /**
     * If true, utility network topology data can be synchronized from the service.
     */
    public val supportsUtilityNetworkTopologySyncDownloadOnly: Boolean
        get() = coreSyncCapabilities.supportsUtilityNetworkTopologySyncDownloadOnly

    /**
     * Wraps an existing CoreSyncCapabilities through the primary constructor. No property of the
     * class caches anything: every getter reads the wrapped core object on each access, so a
     * capability read twice reflects whatever the core reports at that moment.
     */
    internal object Factory : WrappingFactory<CoreSyncCapabilities, SyncCapabilities>(::SyncCapabilities)
}
