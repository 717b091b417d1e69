package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreMarkerSymbol

/**
 * Base class of the symbols that draw points: angle, offsets and the leader offset of a callout.
 */
public sealed class MarkerSymbol(internal val coreMarkerSymbol: CoreMarkerSymbol) : Symbol(coreMarkerSymbol) {

    /**
     * The rotation in degrees.
     */
    public var angle: Float
        get() = coreMarkerSymbol.angle
        set(value) {
            coreMarkerSymbol.angle = value
        }

    /**
     * Whether [angle] is relative to the map or to the screen.
     */
    public var angleAlignment: SymbolAngleAlignment
        get() = SymbolAngleAlignment.Factory.convertToPublic(coreMarkerSymbol.angleAlignment)
        set(value) {
            coreMarkerSymbol.angleAlignment = value.coreSymbolAngleAlignment
        }

    /**
     * The x offset in dp of the point a callout's leader points at.
     */
    public var leaderOffsetX: Float
        get() = coreMarkerSymbol.leaderOffsetX
        set(value) {
            coreMarkerSymbol.leaderOffsetX = value
        }

    /**
     * The y offset in dp of the point a callout's leader points at.
     */
    public var leaderOffsetY: Float
        get() = coreMarkerSymbol.leaderOffsetY
        set(value) {
            coreMarkerSymbol.leaderOffsetY = value
        }

    /**
     * The x offset in dp of the symbol from its point.
     */
    public var offsetX: Float
        get() = coreMarkerSymbol.offsetX
        set(value) {
            coreMarkerSymbol.offsetX = value
        }

    /**
     * The y offset in dp of the symbol from its point.
     */
    public var offsetY: Float
        get() = coreMarkerSymbol.offsetY
        set(value) {
            coreMarkerSymbol.offsetY = value
        }
}
