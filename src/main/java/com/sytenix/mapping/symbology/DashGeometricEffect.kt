package com.sytenix.mapping.symbology

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreDashGeometricEffect
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A type of GeometricEffect that styles a path as a repeating sequence
 * of dashes. The pattern of dashes in the sequence is described by a
 * template that is set on the effect. The template is a sequence of lengths
 * in Device Independent Pixels (DIPs) that alternate between portions of
 * the path that are drawn and undrawn to create dashes and gaps. A dash
 * template of [5.0, 10.0] would cause the path to be drawn five DIPs,
 * then not drawn for ten DIPs and then would repeat.
 */
public class DashGeometricEffect(
    internal val coreDashGeometricEffect: CoreDashGeometricEffect,
) : GeometricEffect(coreDashGeometricEffect) {

    /**
     * Creates a DashGeometricEffect from a sequence of (non-zero, non-negative)
     * floating point values representing the dashTemplate.
     * The sequence must have at least two values.
     */
    public constructor(dashTemplate: Iterable<Double> = listOf()) : this(CoreDashGeometricEffect(dashTemplate.createCoreVector(CoreElementType.FLOAT64)))

    /**
     * Clones the DashGeometricEffect.
     */
    public override fun clone(): DashGeometricEffect = Factory.convertToPublic(coreDashGeometricEffect.clone() as CoreDashGeometricEffect)!!

    /**
     * Backing list for dashTemplate. For example, [4.0, 2.0, 1.0, 2.0] draws 4 DIPs, skips 2,
     * draws 1 and skips 2, repeating every 9 DIPs.
     */
    private lateinit var _dashTemplate: MutableListImpl<Double>

    /**
     * The list of lengths that specifies the repeating dash pattern.
     * The positive values rendered first, a sequence of undrawn, etc.
     * All lengths are specified in Device Independent Pixels (DIPs).
     */
    public val dashTemplate: List<Double>
        get() {
            // The core template is converted on the first read only, and the same list is returned
            // afterwards.
            if (!::_dashTemplate.isInitialized) {
                _dashTemplate = coreDashGeometricEffect.dashTemplate.convertToPublic()
            }
            return _dashTemplate
        }

    /**
     * A plain WrappingFactory, not the caching one. This class has no init block that registers
     * the instance, unlike ClassBreaksRenderer and CompositeSymbol.
     */
    internal object Factory : WrappingFactory<CoreDashGeometricEffect, DashGeometricEffect>(
        creator = ::DashGeometricEffect
    )
}
