/*
 * Wraps the native feature-layer service type enumeration as a sealed set of six singleton
 * objects, one per native value. Each object keeps its native value in
 * coreArcGISFeatureLayerInfoServiceType. Factory.convertToPublic maps a native value back to its
 * object, as ArcGISFeatureLayerInfo.getFeatureServiceType does with the value it reads.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreArcGISFeatureLayerInfoServiceType

/**
 * The type of service.
 */
public sealed class ArcGISFeatureLayerInfoServiceType(
    internal val coreArcGISFeatureLayerInfoServiceType: CoreArcGISFeatureLayerInfoServiceType
) {

    /**
     * Feature layer.
     */
    public object Layer : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.LAYER)

    /**
     * Table.
     */
    public object Table : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.TABLE)

    /**
     * Group layer.
     */
    public object GroupLayer : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.GROUPLAYER)

    /**
     * Annotation layer.
     */
    public object AnnotationLayer : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.ANNOTATIONLAYER)

    /**
     * Dimension layer.
     */
    public object DimensionLayer : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.DIMENSIONLAYER)

    /**
     * Type is unknown.
     */
    public object Unknown : ArcGISFeatureLayerInfoServiceType(CoreArcGISFeatureLayerInfoServiceType.UNKNOWN)

    internal object Factory {
        fun convertToPublic(coreArcGISFeatureLayerInfoServiceType: CoreArcGISFeatureLayerInfoServiceType): ArcGISFeatureLayerInfoServiceType {
            // Because the objects are singletons, a given native value always yields the same
            // instance, so callers can compare results with == or a when over the sealed type.
            // UNKNOWN maps to Unknown instead of throwing; only a native value outside these six
            // reaches the else branch and throws IllegalArgumentException.
            return when (coreArcGISFeatureLayerInfoServiceType) {
                CoreArcGISFeatureLayerInfoServiceType.LAYER -> Layer
                CoreArcGISFeatureLayerInfoServiceType.TABLE -> Table
                CoreArcGISFeatureLayerInfoServiceType.GROUPLAYER -> GroupLayer
                CoreArcGISFeatureLayerInfoServiceType.ANNOTATIONLAYER -> AnnotationLayer
                CoreArcGISFeatureLayerInfoServiceType.DIMENSIONLAYER -> DimensionLayer
                CoreArcGISFeatureLayerInfoServiceType.UNKNOWN -> Unknown
                else -> throw IllegalArgumentException("Could not convert internal CoreArcGISFeatureLayerInfoServiceType enum value to public type.")
            }
        }
    }
}
