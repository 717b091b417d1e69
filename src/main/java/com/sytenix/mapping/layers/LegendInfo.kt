/*
 * Wraps a native legend info handle. The name is read straight from the native object on each
 * access, while the symbol is converted once and then cached. Equality and hashing both defer to
 * the wrapped core object, and Factory creates wrappers from core handles.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreLegendInfo
import com.sytenix.internal.wrapping.WrappingFactory
import com.sytenix.mapping.symbology.Symbol

/**
 * Contains styling details and an overview of the information displayed by a layer on a [Map] or
 * [Scene].
 */
public class LegendInfo internal constructor(
    internal val coreLegendInfo: CoreLegendInfo
) {

    /**
     * Two wrappers are equal when their core objects compare equal, even if the wrappers are
     * different instances.
     */
    override fun equals(other: Any?): Boolean {
        return if (other != null && other is LegendInfo) coreLegendInfo == other.coreLegendInfo
        else false
    }

    /**
     * Stays null until symbol is first read; after that it holds the converted Symbol.
     */
    private var _symbol: Symbol? = null

    /**
     * The name of this LegendInfo.
     */
    public val name: String
        get() {
            return coreLegendInfo.name
        }

    /**
     * The Symbol associated with this LegendInfo.
     */
    public val symbol: Symbol
        get() {
            // Only the first read converts, so later reads return the same Symbol instance.
            if (_symbol == null) {
                _symbol = Symbol.Factory.convertToPublic(coreLegendInfo.symbol)
            }
            return _symbol!!
        }

    override fun hashCode(): Int {
        return coreLegendInfo.hash.toInt()
    }

    public object Factory : WrappingFactory<CoreLegendInfo, LegendInfo>(::LegendInfo)
}

/**
 * The [CoreElement] generated from a [LegendInfo].
 */
public val LegendInfo.coreElementForLegendInfo: CoreElement
    get() {
        // Calls CoreElement.fromLegendInfo on every read; nothing is cached here.
        return CoreElement.fromLegendInfo(coreLegendInfo)
    }
