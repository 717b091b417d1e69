package com.sytenix.mapping.kml

import com.sytenix.geometry.Point
import com.sytenix.internal.jni.CoreKMLModel
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Allows you to place 3D model geometry (ArcGIS models) inside of [KmlGeometry] objects.
 */
public class KmlModel internal constructor(
    internal val coreKmlModel: CoreKMLModel
) : KmlGeometry(coreKmlModel) {

    /**
     * Cached wrappers. They are set when the caller supplies them, otherwise filled from the core
     * model on first read, so later reads return the same object.
     */
    private lateinit var _orientation: KmlOrientation
    private lateinit var _scale: KmlScale

    /**
     * Constructs a model.  Note that [orientation] and [scale]
     * only apply to models that don't have a settable location (such as [KmlFeature] objects
     * that have models attached to a [KmlPoint] object).
     *
     * @param uri the URI of the model
     * @param orientation the model orientation
     * @param scale the model scale
     */
    public constructor(
        uri: String,
        orientation: KmlOrientation = KmlOrientation(0.0, 0.0, 0.0),
        scale: KmlScale = KmlScale(1.0, 1.0, 1.0)
    ) : this(
        CoreKMLModel(uri, orientation.coreKmlOrientation, scale.coreKmlScale)
    ) {
        // Keep the caller's objects so the getters hand back these instances instead of new
        // wrappers.
        _orientation = orientation
        _scale = scale
    }

    /**
     * Gets the orientation of the model, which includes pitch, heading, and roll.
     */
    public val orientation: KmlOrientation
        get() {
            if (!::_orientation.isInitialized) {
                // The !! throws NullPointerException if the core model yields no orientation.
                _orientation = KmlOrientation.Factory.convertToPublic(coreKmlModel.orientation)!!
            }
            return _orientation
        }

    /**
     * Gets the scale of the model in the three vector directions.
     */
    public val scale: KmlScale
        get() {
            if (!::_scale.isInitialized) {
                // The !! throws NullPointerException if the core model yields no scale.
                _scale = KmlScale.Factory.convertToPublic(coreKmlModel.scale)!!
            }
            return _scale
        }

    /**
     * Gets the URI where the model can be found.
     */
    public val uri: String
        get() = coreKmlModel.uri

    public companion object {

        /**
         * Create a model where the [geometry], [altitudeMode], [orientation], and [scale] can be set.
         * Returns null if the model cannot be created.
         *
         * @param uri the URI of the model
         * @param geometry the model location
         * @param altitudeMode the model altitude mode
         * @param orientation the model orientation
         * @param scale the model scale
         */
        public fun createOrNull(
            uri: String,
            geometry: Point,
            altitudeMode: KmlAltitudeMode,
            orientation: KmlOrientation = KmlOrientation(0.0, 0.0, 0.0),
            scale: KmlScale = KmlScale(1.0, 1.0, 1.0)
        ): KmlModel? {
            // Any exception thrown while building the core model or its wrapper becomes a null
            // result.
            return try {
                KmlModel(
                    CoreKMLModel(
                        uri,
                        geometry.corePoint,
                        altitudeMode.coreKmlAltitudeMode,
                        orientation.coreKmlOrientation,
                        scale.coreKmlScale
                    )
                ).apply {
                    // Set here because the internal constructor does not fill these caches.
                    // Without this, the first read would build new wrappers from the core.
                    _orientation = orientation
                    _scale = scale
                }
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Wraps core objects as [KmlModel].
     */
    internal object Factory : WrappingFactory<CoreKMLModel, KmlModel>(::KmlModel)
}
