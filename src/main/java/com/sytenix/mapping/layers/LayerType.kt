/*
 * Gives every native layer type value one public singleton object and converts between the two.
 * Each object stores its native value in coreLayerType, and that property is the public-to-native
 * direction. Factory.convertToPublic is the native-to-public direction: it picks the matching
 * object for a core value. Because every subtype is an object, callers can compare layer types by
 * identity or match them in an exhaustive when. A core value with no public counterpart makes the
 * conversion throw IllegalArgumentException instead of returning null.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreLayerType

/**
 * This contains all supported layer types commonly used to describe the type of data or service that is represented
 * by a Layer object.
 */
public sealed class LayerType(internal val coreLayerType: CoreLayerType) {

    /**
     * Each object below is a singleton, and its constructor argument is the value handed back to
     * the native layer. A new type needs two things to round-trip: an object here and a branch in
     * Factory.convertToPublic.
     */
    public object AnnotationLayer : LayerType(CoreLayerType.ANNOTATIONLAYER)

    public object DimensionLayer : LayerType(CoreLayerType.DIMENSIONLAYER)

    public object ServiceImageTiledLayer : LayerType(CoreLayerType.SERVICEIMAGETILEDLAYER)

    public object DynamicEntityLayer : LayerType(CoreLayerType.DYNAMICENTITYLAYER)

    public object RasterLayer : LayerType(CoreLayerType.RASTERLAYER)

    public object GroupLayer : LayerType(CoreLayerType.GROUPLAYER)

    public object IntegratedMeshLayer : LayerType(CoreLayerType.INTEGRATEDMESHLAYER)

    public object PointCloudLayer : LayerType(CoreLayerType.POINTCLOUDLAYER)

    public object BingMapsLayer : LayerType(CoreLayerType.BINGMAPSLAYER)

    /**
     * The conversion is kept separate from the objects, so public code never has to read the
     * internal enum directly.
     */
    public object Factory {
        /**
         * Convert internal CoreLayerType enum type to corresponding public type LayerType
         */
        public fun convertToPublic(coreLayerType: CoreLayerType): LayerType =
            when (coreLayerType) {
                // Each branch keys on a distinct core value, so the order of the branches does not
                // change the result. For example, CoreLayerType.FEATURELAYER yields the
                // FeatureLayer object, and FeatureLayer.coreLayerType gives FEATURELAYER back.
                CoreLayerType.IMAGETILEDLAYER -> ImageTiledLayer
                CoreLayerType.SERVICEIMAGETILEDLAYER -> ServiceImageTiledLayer
                CoreLayerType.RASTERLAYER -> RasterLayer
                CoreLayerType.OPENSTREETMAPLAYER -> OpenStreetMapLayer
                CoreLayerType.WEBTILEDLAYER -> WebTiledLayer
                // BINGMAPSLAYER is the only Bing value that maps to an object; the next branch
                // handles the other Bing value.
                CoreLayerType.BINGMAPSLAYER -> BingMapsLayer
                // The older Bing map layer value has no public counterpart
                CoreLayerType.BINGMAPLAYER -> throw IllegalArgumentException("Could not convert internal LayerType value to public type.")
                CoreLayerType.WMTSLAYER -> WmtsLayer
                CoreLayerType.ARCGISVECTORTILEDLAYER -> ArcGISVectorTiledLayer
                CoreLayerType.ARCGISTILEDLAYER -> ArcGISTiledLayer
                CoreLayerType.ARCGISMAPIMAGELAYER -> ArcGISMapImageLayer
                CoreLayerType.FEATURELAYER -> FeatureLayer
                CoreLayerType.FEATURECOLLECTIONLAYER -> FeatureCollectionLayer
                CoreLayerType.KMLLAYER -> KmlLayer
                CoreLayerType.MOBILEBASEMAPLAYER -> MobileBasemapLayer
                CoreLayerType.ARCGISSCENELAYER -> ArcGISSceneLayer
                CoreLayerType.ENCLAYER -> EncLayer
                CoreLayerType.WMSLAYER -> WmsLayer
                CoreLayerType.UNSUPPORTEDLAYER -> UnsupportedLayer
                CoreLayerType.UNKNOWNLAYER -> UnknownLayer
                CoreLayerType.INTEGRATEDMESHLAYER -> IntegratedMeshLayer
                CoreLayerType.POINTCLOUDLAYER -> PointCloudLayer
                CoreLayerType.GROUPLAYER -> GroupLayer
                CoreLayerType.ANNOTATIONLAYER -> AnnotationLayer
                CoreLayerType.SUBTYPEFEATURELAYER -> SubtypeFeatureLayer
                CoreLayerType.DIMENSIONLAYER -> DimensionLayer
                CoreLayerType.DYNAMICENTITYLAYER -> DynamicEntityLayer
                // Any core value not named in a branch falls to the else branch and throws
                // IllegalArgumentException, so callers never receive null from this method.
                CoreLayerType.OGC3DTILESLAYER -> Ogc3DTilesLayer
                else -> throw IllegalArgumentException("Could not convert internal CoreLayerType enum value to public type.")
            }
    }

    /**
     * These objects are declared after Factory but still belong to the sealed hierarchy, so their
     * position has no effect on the mapping.
     */
    public object OpenStreetMapLayer : LayerType(CoreLayerType.OPENSTREETMAPLAYER)

    public object SubtypeFeatureLayer : LayerType(CoreLayerType.SUBTYPEFEATURELAYER)

    /**
     * UnknownLayer and UnsupportedLayer wrap different core values and stay separate objects, so
     * the two cases can be told apart.
     */
    public object UnknownLayer : LayerType(CoreLayerType.UNKNOWNLAYER)

    public object ImageTiledLayer : LayerType(CoreLayerType.IMAGETILEDLAYER)

    public object WmtsLayer : LayerType(CoreLayerType.WMTSLAYER)

    public object ArcGISTiledLayer : LayerType(CoreLayerType.ARCGISTILEDLAYER)

    public object ArcGISVectorTiledLayer : LayerType(CoreLayerType.ARCGISVECTORTILEDLAYER)

    public object ArcGISMapImageLayer : LayerType(CoreLayerType.ARCGISMAPIMAGELAYER)

    public object FeatureLayer : LayerType(CoreLayerType.FEATURELAYER)

    public object FeatureCollectionLayer : LayerType(CoreLayerType.FEATURECOLLECTIONLAYER)

    public object KmlLayer : LayerType(CoreLayerType.KMLLAYER)

    public object MobileBasemapLayer : LayerType(CoreLayerType.MOBILEBASEMAPLAYER)

    public object ArcGISSceneLayer : LayerType(CoreLayerType.ARCGISSCENELAYER)

    public object EncLayer : LayerType(CoreLayerType.ENCLAYER)

    public object WmsLayer : LayerType(CoreLayerType.WMSLAYER)

    public object UnsupportedLayer : LayerType(CoreLayerType.UNSUPPORTEDLAYER)

    public object WebTiledLayer : LayerType(CoreLayerType.WEBTILEDLAYER)

    public object Ogc3DTilesLayer : LayerType(CoreLayerType.OGC3DTILESLAYER)
}
