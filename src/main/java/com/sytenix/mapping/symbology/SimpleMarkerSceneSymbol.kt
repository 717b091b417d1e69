package com.sytenix.mapping.symbology

import com.sytenix.Color
import com.sytenix.internal.jni.CoreSimpleMarkerSceneSymbol
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A 3D symbol that draws graphics using styles like cones, cylinders, cubes, and spheres.
 *
 */
public class SimpleMarkerSceneSymbol internal constructor(
    internal val coreSimpleMarkerSceneSymbol: CoreSimpleMarkerSceneSymbol,
    addToCache: Boolean
) : MarkerSceneSymbol(coreSimpleMarkerSceneSymbol) {

    /**
     * Gets or sets the [SimpleMarkerSceneSymbolStyle] of the scene symbol.
     */
    public var style: SimpleMarkerSceneSymbolStyle
        get() = SimpleMarkerSceneSymbolStyle.Factory.convertToPublic(coreSimpleMarkerSceneSymbol.style)
        set(value) {
            // Only the core value is stored. The getter rebuilds the public style on every read,
            // so it throws IllegalArgumentException if the core object holds a style without a
            // public object.
            coreSimpleMarkerSceneSymbol.style = value.coreSimpleMarkerSceneSymbolStyle
        }

    /**
     * This runs after the primary constructor, so coreSimpleMarkerSceneSymbol is set before this
     * wrapper is registered with Factory under it. The public constructor always passes true;
     * wrappers built with false are not passed to cache.
     */
    init {
        if (addToCache) {
            Factory.cache(coreSimpleMarkerSceneSymbol, this)
        }
    }

    /**
     * Creates a SimpleMarkerSceneSymbol with the specified parameters.
     *
     * @param style The [SimpleMarkerSceneSymbol]'s initial style.
     * @param color The [SimpleMarkerSceneSymbol]'s initial color.
     * @param width The [SimpleMarkerSceneSymbol]'s initial width.
     * @param height The [SimpleMarkerSceneSymbol]'s initial height.
     * @param depth The [SimpleMarkerSceneSymbol]'s initial depth.
     * @param anchorPosition The [SimpleMarkerSceneSymbol]'s initial anchor position.
     */
    public constructor(
        style: SimpleMarkerSceneSymbolStyle = SimpleMarkerSceneSymbolStyle.Sphere,
        color: Color = Color.white,
        width: Double = 100.0,
        height: Double = 100.0,
        depth: Double = 100.0,
        anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
    ) : this(
        coreSimpleMarkerSceneSymbol = CoreSimpleMarkerSceneSymbol(
            style.coreSimpleMarkerSceneSymbolStyle,
            color.coreColor,
            width,
            height,
            depth,
            anchorPosition.coreSceneSymbolAnchorPosition
        ),
        addToCache = true
    )

    /**
     * Clones the core object and wraps the result through Factory instead of a constructor. Both
     * casts throw ClassCastException if the clone, or the wrapper it yields, is not the simple
     * marker scene type.
     */
    override fun clone(): SimpleMarkerSceneSymbol {
        return Factory.convertToPublic(coreSimpleMarkerSceneSymbol.clone() as CoreSimpleMarkerSceneSymbol) as SimpleMarkerSceneSymbol
    }

    /**
     * Builds wrappers from (core, addToCache) through the primary constructor; convertToPublic is
     * used by clone and by every companion factory below.
     */
    internal object Factory : WrapperCachingFactory<CoreSimpleMarkerSceneSymbol, SimpleMarkerSceneSymbol>(
        creator = ::SimpleMarkerSceneSymbol
    )

    /**
     * Each factory builds its shape in the core and wraps it through Factory, not the public
     * constructor, so the shape-specific size arguments go straight to the core call.
     * anchorPosition defaults to Bottom, matching the public constructor.
     */
    public companion object {

        /**
         * Creates a CONE SimpleMarkerSceneSymbol.
         *
         * @param color The [SimpleMarkerSceneSymbol]'s initial color.
         * @param diameter The [SimpleMarkerSceneSymbol]'s initial diameter.
         * @param height The [SimpleMarkerSceneSymbol]'s initial height.
         * @param anchorPosition The [SimpleMarkerSceneSymbol]'s initial anchor position.
         */
        public fun cone(
            color: Color,
            diameter: Double,
            height: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            // The cast to SimpleMarkerSceneSymbol throws ClassCastException if Factory yields
            // another symbol type; the same holds for each factory below.
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.coneWithColorDiameterHeightAnchorPosition(
                    color.coreColor,
                    diameter,
                    height,
                    anchorPosition.coreSceneSymbolAnchorPosition
                )
            ) as SimpleMarkerSceneSymbol
        }

        /**
         * Creates a CUBE SimpleMarkerSceneSymbol.
         *
         * @param color The [SimpleMarkerSceneSymbol]'s initial color.
         * @param size The [SimpleMarkerSceneSymbol]'s initial size.
         * @param anchorPosition The [SimpleMarkerSceneSymbol]'s initial anchor position.
         */
        public fun cube(
            color: Color,
            size: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            // Cube takes a single size and no height, unlike cone, cylinder, diamond and
            // tetrahedron.
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.cubeWithColorSizeAnchorPosition(
                    color.coreColor,
                    size,
                    anchorPosition.coreSceneSymbolAnchorPosition
                )
            ) as SimpleMarkerSceneSymbol
        }

        /**
         * Creates a CYLINDER SimpleMarkerSceneSymbol.
         *
         * @param color The [SimpleMarkerSceneSymbol]'s initial color.
         * @param diameter The [SimpleMarkerSceneSymbol]'s initial diameter.
         * @param height The [SimpleMarkerSceneSymbol]'s initial height.
         * @param anchorPosition The [SimpleMarkerSceneSymbol]'s initial anchor position.
         */
        public fun cylinder(
            color: Color,
            diameter: Double,
            height: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.cylinderWithColorDiameterHeightAnchorPosition(
                    color.coreColor,
                    diameter,
                    height,
                    anchorPosition.coreSceneSymbolAnchorPosition
                )
            ) as SimpleMarkerSceneSymbol
        }

        /**
         * Creates a DIAMOND SimpleMarkerSceneSymbol.
         *
         * @param color The [SimpleMarkerSceneSymbol]'s initial color.
         * @param size The [SimpleMarkerSceneSymbol]'s initial size.
         * @param height The [SimpleMarkerSceneSymbol]'s initial height.
         * @param anchorPosition The [SimpleMarkerSceneSymbol]'s initial anchor position.
         */
        public fun diamond(
            color: Color,
            size: Double,
            height: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.diamondWithColorSizeHeightAnchorPosition(
                    color.coreColor,
                    size,
                    height,
                    anchorPosition.coreSceneSymbolAnchorPosition
                )
            ) as SimpleMarkerSceneSymbol
        }

        /**
         * Creates a SPHERE SimpleMarkerSceneSymbol.
         *
         * @param color The SimpleMarkerSceneSymbol's initial color.
         * @param diameter The SimpleMarkerSceneSymbol's initial diameter.
         * @param anchorPosition The SimpleMarkerSceneSymbol's initial anchor position.
         */
        public fun sphere(
            color: Color,
            diameter: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            // Sphere takes only a diameter; the public constructor's default style is also Sphere,
            // with width, height and depth each 100.0.
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.sphereWithColorDiameterAnchorPosition(
                    color.coreColor,
                    diameter,
                    anchorPosition.coreSceneSymbolAnchorPosition
                )
            ) as SimpleMarkerSceneSymbol
        }

        /**
         * Creates a TETRAHEDRON SimpleMarkerSceneSymbol.
         *
         * @param color The SimpleMarkerSceneSymbol's initial color.
         * @param size The SimpleMarkerSceneSymbol's initial size.
         * @param height The SimpleMarkerSceneSymbol's initial height.
         * @param anchorPosition The SimpleMarkerSceneSymbol's initial anchor position.
         */
        public fun tetrahedron(
            color: Color,
            size: Double,
            height: Double,
            anchorPosition: SceneSymbolAnchorPosition = SceneSymbolAnchorPosition.Bottom
        ): SimpleMarkerSceneSymbol {
            return Factory.convertToPublic(
                CoreSimpleMarkerSceneSymbol.tetrahedronWithColorSizeHeightAnchorPosition(
                    color.coreColor,
                    size,
                    height,
                    anchorPosition.coreSceneSymbolAnchorPosition
                )
            ) as SimpleMarkerSceneSymbol
        }
    }
}
