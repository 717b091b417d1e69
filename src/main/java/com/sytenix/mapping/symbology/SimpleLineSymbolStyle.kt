/*
 * Maps each value of the internal CoreSimpleLineSymbolStyle to a public singleton and back. Each
 * object keeps its core constant in coreSimpleLineSymbolStyle, which is what gets handed inward.
 * Factory.convertToPublic turns a core value back into the matching object. The two directions
 * must stay in step: a new style needs both an object below and a branch in the when.
 */
package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSimpleLineSymbolStyle

/**
 * Being sealed with a private constructor limits the styles to the twelve objects declared here.
 * Each object is a singleton, so every core constant has exactly one public instance.
 */
public sealed class SimpleLineSymbolStyle private constructor(internal val coreSimpleLineSymbolStyle: CoreSimpleLineSymbolStyle) {

    public object Dash : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.DASH)

    public object DashDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.DASHDOT)

    public object DashDotDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.DASHDOTDOT)

    public object Dot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.DOT)

    public object LongDash : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.LONGDASH)

    public object LongDashDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.LONGDASHDOT)

    public object Null : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.NULL)

    public object ShortDash : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.SHORTDASH)

    public object ShortDashDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.SHORTDASHDOT)

    public object ShortDashDotDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.SHORTDASHDOTDOT)

    public object ShortDot : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.SHORTDOT)

    public object Solid : SimpleLineSymbolStyle(CoreSimpleLineSymbolStyle.SOLID)

    public object Factory {

        /**
         * Converts an internal [CoreSimpleLineSymbolStyle] to a public [SimpleLineSymbolStyle] object.
         */
        public fun convertToPublic(coreSimpleLineSymbolStyle: CoreSimpleLineSymbolStyle): SimpleLineSymbolStyle {
            // Returns the object that was built from the same constant. For example, LONGDASH
            // yields LongDash, whose coreSimpleLineSymbolStyle is LONGDASH again, so converting
            // out and back in keeps the value. A value with no branch throws
            // IllegalArgumentException instead of falling back to a default style.
            return when(coreSimpleLineSymbolStyle) {
                CoreSimpleLineSymbolStyle.DASH -> Dash
                CoreSimpleLineSymbolStyle.DASHDOT -> DashDot
                CoreSimpleLineSymbolStyle.DASHDOTDOT -> DashDotDot
                CoreSimpleLineSymbolStyle.DOT -> Dot
                CoreSimpleLineSymbolStyle.NULL -> Null
                CoreSimpleLineSymbolStyle.SOLID -> Solid
                CoreSimpleLineSymbolStyle.LONGDASH -> LongDash
                CoreSimpleLineSymbolStyle.LONGDASHDOT -> LongDashDot
                CoreSimpleLineSymbolStyle.SHORTDASH -> ShortDash
                CoreSimpleLineSymbolStyle.SHORTDASHDOT -> ShortDashDot
                CoreSimpleLineSymbolStyle.SHORTDASHDOTDOT -> ShortDashDotDot
                CoreSimpleLineSymbolStyle.SHORTDOT -> ShortDot
                else -> throw IllegalArgumentException("Could not convert internal CoreSimpleLineSymbolStyle enum value to public type.")
            }
        }
    }
}
