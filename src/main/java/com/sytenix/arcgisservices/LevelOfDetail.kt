/*
 * Wraps a native CoreLevelOfDetail and reads level, resolution and scale straight from it on every
 * access. The secondary constructor creates a new core object from the three values, while Factory
 * wraps a core object that already exists.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreLevelOfDetail
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A level-of-detail object represents one level of a predetermined tiling scheme.
 */
public class LevelOfDetail(internal val coreLevelOfDetail: CoreLevelOfDetail) {
    /**
     * Returns the level ID (order in the levels of detail array) of the level of detail.
     */
    public val level: Int
        get() = coreLevelOfDetail.level

    /**
     * Returns the resolution of the level of detail.
     */
    public val resolution: Double
        get() = coreLevelOfDetail.resolution

    /**
     * Returns the scale of the level of detail.
     */
    public val scale: Double
        get() = coreLevelOfDetail.scale

    /**
     * Creates a LOD instance by providing all parameters. Builds an instance using level,
     * resolution, and scale values.
     *
     * @param level level of detail level
     * @param resolution level of detail resolution
     * @param scale level of detail scale
     */
    public constructor(
        level: Int,
        resolution: Double,
        scale: Double
    ) : this(CoreLevelOfDetail(level, resolution, scale))

    /**
     * Use this for core objects that come from native code. The secondary constructor always
     * allocates a new core object instead.
     */
    public object Factory :
        WrappingFactory<CoreLevelOfDetail, LevelOfDetail>(::LevelOfDetail)
}
