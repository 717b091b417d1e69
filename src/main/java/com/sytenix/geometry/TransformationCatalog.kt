/*
 * Exposes the global datum transformation catalog as a stateless singleton. Every member forwards
 * directly to static functions on the core catalog. Spatial references and envelopes are unwrapped
 * to their core objects on the way in, and results are wrapped back into public types on the way
 * out. No values are kept on the Kotlin side, so each read reflects the core catalog's current
 * state.
 */
package com.sytenix.geometry

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreTransformationCatalog

/**
 * A singleton to get and set information from the transformation catalog.
 *
 * @see [SpatialReference]
 * @see [DatumTransformation]
 */
public object TransformationCatalog {

    /**
     * Sets or gets the projection engine directory.
     */
    public var projectionEngineDirectory: String?
        get() = CoreTransformationCatalog.getProjectionEngineDirectory()
        set(value) {
            // Forwards the value unchanged, including null, and the getter always reads back from
            // the core rather than from a stored field.
            CoreTransformationCatalog.setProjectionEngineDirectory(value)
        }

    /**
     * Gets a transformation given two spatial references, the [areaOfInterest], and whether to [ignoreVertical].
     * The datum transformation returned may be `null`.
     *
     * @see [getTransformationsBySuitability]
     * @return The transformation for the given spatial and geographic conditions.
     */
    public fun getTransformation(
        inputSpatialReference: SpatialReference,
        outputSpatialReference: SpatialReference,
        areaOfInterest: Envelope? = null,
        ignoreVertical: Boolean = false,
    ): DatumTransformation? {
        // A null areaOfInterest is passed to the core as null. The factory's result may be null
        // when no transformation applies, which the nullable return type carries through.
        return DatumTransformation.Factory.convertToPublic(
            CoreTransformationCatalog.getTransformationWithAreaOfInterestAndIgnoreVertical(
                inputSpatialReference.coreSpatialReference,
                outputSpatialReference.coreSpatialReference,
                areaOfInterest?.coreEnvelope,
                ignoreVertical
            )
        )
    }

    /**
     * Gets a list of all the [DatumTransformation] objects that are sorted by suitability
     * given two spatial references, the [areaOfInterest], and whether to [ignoreVertical].
     *
     * @return A list of datum transformations sorted by their suitability for the given spatial
     * and geographic conditions.
     */
    public fun getTransformationsBySuitability(
        inputSpatialReference: SpatialReference,
        outputSpatialReference: SpatialReference,
        areaOfInterest: Envelope? = null,
        ignoreVertical: Boolean = false,
    ): List<DatumTransformation> {
        // Whatever order the core list has is kept when convertToPublic maps it to public
        // DatumTransformation objects, so the first element is the most suitable one.
        return CoreTransformationCatalog
            .getTransformationsBySuitabilityWithAreaOfInterestAndIgnoreVertical(
                inputSpatialReference.coreSpatialReference,
                outputSpatialReference.coreSpatialReference,
                areaOfInterest?.coreEnvelope,
                ignoreVertical
            ).convertToPublic()
    }
}
