/*
 * Holds the settings for generating a geodatabase as a thin wrapper over a core parameters object.
 * Scalar and enum properties read and write the core object directly, and enums are converted
 * through their Factory mappings. Geometry, spatial reference and the layer option list are
 * converted once and kept in backing fields, so repeated reads return the same wrapper instances.
 * Setters update both the backing field and the core object so the two stay in step.
 */
package com.sytenix.tasks.geodatabase

import com.sytenix.geometry.Geometry
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGenerateGeodatabaseParameters
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Contains generate geodatabase request parameters. This object determines the extent and
 * services to be generated based on the layerOptions specified.
 *
 */
public class GenerateGeodatabaseParameters(
    internal val coreGenerateGeodatabaseParameters: CoreGenerateGeodatabaseParameters,
    addToCache: Boolean
) {

    init {
        // Registering in Factory's cache lets later conversions of the same core object return
        // this instance; the public no-argument constructor always passes true.
        if (addToCache) Factory.cache(coreGenerateGeodatabaseParameters, this@GenerateGeodatabaseParameters)
    }

    /** Create generate geodatabase parameters. */
    public constructor() : this(coreGenerateGeodatabaseParameters = CoreGenerateGeodatabaseParameters(), addToCache = true)

    /** Specifies the attachment direction during sync. */
    public var attachmentSyncDirection: AttachmentSyncDirection
        get() = AttachmentSyncDirection.Factory.convertToPublic(coreGenerateGeodatabaseParameters.attachmentSyncDirection)
        set(value) {
            // Enum setters hand over the core value carried by the sealed object, and getters map
            // back through Factory, so reads return the shared singletons.
            coreGenerateGeodatabaseParameters.attachmentSyncDirection = value.coreAttachmentSyncDirection
        }

    /**
     * A null here means either that extent has not been read yet or that the core object had no
     * extent when it was read.
     */
    private var _extent: Geometry? = null

    /**
     * Specifies the extent of the data stored in the replica that will be created.
     */
    public var extent: Geometry?
        get() {
            // While _extent stays null, every read asks the core object again; once a wrapper is
            // stored, it is returned without consulting the core.
            if (_extent == null) {
                _extent = Geometry.Factory.convertToPublic(coreGenerateGeodatabaseParameters.extent)
            }
            return _extent
        }
        set(value) {
            // Storing the caller's own instance makes the next read return exactly what was set;
            // null clears both the cache and the core extent.
            _extent = value
            coreGenerateGeodatabaseParameters.extent = value?.coreGeometry
        }

    /**
     * Created on first read and never replaced, so all reads share one list built from the core
     * collection.
     */
    private lateinit var _layerOptions: MutableListImpl<GenerateLayerOption>

    /** Specifies the list of layer options that should be used for geodatabase generation. */
    public val layerOptions: MutableList<GenerateLayerOption>
        get() {
            // The lateinit field must be checked with isInitialized first, because reading it
            // before assignment would throw.
            if (!::_layerOptions.isInitialized) {
                _layerOptions = coreGenerateGeodatabaseParameters.layerOptions.convertToPublic()
            }
            return _layerOptions
        }

    private var _outSpatialReference: SpatialReference? = null

    /**
     * Specifies the output spatial reference of the data stored in the geodatabase.
     */
    public var outSpatialReference: SpatialReference?
        get() {
            // Follows the same pattern as extent: a null core value leaves the field null, so it
            // is read again next time.
            if (_outSpatialReference == null) {
                _outSpatialReference = SpatialReference.Factory.convertToPublic(coreGenerateGeodatabaseParameters.outSpatialReference)
            }
            return _outSpatialReference
        }
        set(value) {
            _outSpatialReference = value
            coreGenerateGeodatabaseParameters.outSpatialReference = value?.coreSpatialReference
        }

    /**
     * Specifies if the attachments should be returned with the replica.
     */
    public var returnAttachments: Boolean
        get() = coreGenerateGeodatabaseParameters.returnAttachments
        set(value) {
            coreGenerateGeodatabaseParameters.returnAttachments = value
        }

    /**
     * Specifies if the annotations should be included with the replica.
     */
    public var syncAnnotations: Boolean
        get() = coreGenerateGeodatabaseParameters.syncAnnotations
        set(value) {
            coreGenerateGeodatabaseParameters.syncAnnotations = value
        }

    /**
     * Specifies if the attribute rules should be included with the replica.
     */
    public var syncAttributeRules: Boolean
        get() = coreGenerateGeodatabaseParameters.syncAttributeRules
        set(value) {
            coreGenerateGeodatabaseParameters.syncAttributeRules = value
        }

    /**
     * Specifies if the contingent values should be included with the replica.
     */
    public var syncContingentValues: Boolean
        get() = coreGenerateGeodatabaseParameters.syncContingentValues
        set(value) {
            coreGenerateGeodatabaseParameters.syncContingentValues = value
        }

    /**
     * Specifies if the dimensions should be included with the replica.
     */
    public var syncDimensions: Boolean
        get() = coreGenerateGeodatabaseParameters.syncDimensions
        set(value) {
            coreGenerateGeodatabaseParameters.syncDimensions = value
        }

    /**
     * Determines what data needs to be sent from the server while syncing.
     */
    public var syncModel: SyncModel
        get() = SyncModel.Factory.convertToPublic(coreGenerateGeodatabaseParameters.syncModel)
        set(value) {
            coreGenerateGeodatabaseParameters.syncModel = value.coreSyncModel
        }

    /**
     * Specifies the utility network sync mode.
     */
    public var utilityNetworkSyncMode: UtilityNetworkSyncMode
        get() = UtilityNetworkSyncMode.Factory.convertToPublic(coreGenerateGeodatabaseParameters.utilityNetworkSyncMode)
        set(value) {
            coreGenerateGeodatabaseParameters.utilityNetworkSyncMode = value.coreUtilityNetworkSyncMode
        }

    /**
     * Clones the core object and wraps the result through Factory, so the returned wrapper fills
     * its extent, spatial reference and layer options from the cloned core on first access. The !!
     * throws if the conversion yields null.
     */
    public fun clone(): GenerateGeodatabaseParameters {
        return Factory.convertToPublic(coreGenerateGeodatabaseParameters.clone())!!
    }

    /**
     * Factory builds wrappers through the primary constructor, which takes the core object and the
     * addToCache flag.
     */
    internal object Factory : WrapperCachingFactory<CoreGenerateGeodatabaseParameters, GenerateGeodatabaseParameters>(
        ::GenerateGeodatabaseParameters
    )
}
