package com.sytenix.realtime

import com.sytenix.data.Field
import com.sytenix.geometry.Envelope
import com.sytenix.geometry.SpatialReference
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDynamicEntityDataSourceInfo
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.wrapping.WrappingFactory

/** Metadata about a [DynamicEntityDataSource].
 *
 * By providing the name of the [entityIdFieldName] and a list of [Field] objects
 * which define the schema of the attributes, a DynamicEntityDataSourceInfo can
 * be constructed.
 */
public class DynamicEntityDataSourceInfo(
    internal val coreDynamicEntityDataSourceInfo: CoreDynamicEntityDataSourceInfo
) {

    /**
     * Wraps an existing core info. The public constructor below builds a new core info from the
     * field name and fields.
     */
    internal object Factory :
        WrappingFactory<CoreDynamicEntityDataSourceInfo, DynamicEntityDataSourceInfo>(
            ::DynamicEntityDataSourceInfo
        )

    /**
     * Constructs a DynamicEntityDataSourceInfo.
     *
     * @param entityIdFieldName the name of the attribute which contains the entity ID.
     * @param fields the fields describing the set of attributes for the data source.
     */
    public constructor(entityIdFieldName: String, fields: Iterable<Field>) :
            this(CoreDynamicEntityDataSourceInfo(entityIdFieldName, fields.createCoreArray(CoreElementType.FIELD)))

    /**
     * The fields describing the set of attributes available in this data source.
     */
    public val fields: List<Field>
        get() = coreDynamicEntityDataSourceInfo.getFields().convertToPublic()

    /**
     * The name of the attribute which contains the entity ID.
     */
    public val entityIdFieldName: String
        get() = coreDynamicEntityDataSourceInfo.getEntityIdFieldName()

    /**
     * The string description of the data source.
     */
    public var description: String
        get() = coreDynamicEntityDataSourceInfo.getDescription()
        set(value) {
            // Description is not cached, so every get reads it from the core.
            coreDynamicEntityDataSourceInfo.setDescription(value)
        }

    /**
     * Holds the last Envelope read or set, so repeated reads return the same instance.
     */
    private var _fullExtent: Envelope? = null

    /**
     * The full extent of the data source which describes its overall
     * spatial coverage.
     */
    public var fullExtent: Envelope?
        get() = _fullExtent ?: Envelope.Factory.convertToPublic(coreDynamicEntityDataSourceInfo.getFullExtent())
            .also { _fullExtent = it }
        set(value) {
            // The cache is set to the caller's instance, so the getter returns that object and not
            // a new conversion.
            _fullExtent = value
            // Setting null clears the cache. The next get reads from the core again, because null
            // is never cached.
            coreDynamicEntityDataSourceInfo.setFullExtent(value?.coreEnvelope)
        }

    /**
     * Cached the same way as fullExtent.
     */
    private var _spatialReference: SpatialReference? = null

    /**
     * The spatial reference of the data source, which indicates what specific
     * coordinate system was used to represent the geometries within it.
     */
    public var spatialReference: SpatialReference?
        get() = _spatialReference ?: SpatialReference.Factory.convertToPublic(
            coreDynamicEntityDataSourceInfo.getSpatialReference()
        ).also { _spatialReference = it }
        set(value) {
            // The getter returns the assigned instance. After null is assigned, the next get reads
            // from the core again.
            _spatialReference = value
            coreDynamicEntityDataSourceInfo.setSpatialReference(value?.coreSpatialReference)
        }
}
