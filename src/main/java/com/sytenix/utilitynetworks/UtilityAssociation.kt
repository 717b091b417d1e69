/*
 * Describes a relationship between two utility elements by wrapping a core association. The three
 * public constructors build the core association from the caller's type and elements and keep the
 * caller's element wrappers. They pick the core overload by whether a visibility flag or an edge
 * fraction is given. The internal constructor wraps an existing core object and keeps nothing. The
 * element and geometry getters convert from the core object on first use and store the result,
 * while the other properties read the core object on every access.
 */
package com.sytenix.utilitynetworks

import com.sytenix.Guid
import com.sytenix.geometry.Geometry
import com.sytenix.internal.jni.CoreUtilityAssociation
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * An object that describes a relationship between two objects in a [UtilityNetwork].
 *
 * A [UtilityAssociation] is an object that describes a relationship between two objects in a
 * [UtilityNetwork]. An association can be a simple attachment of one object to another at a connectivity
 * point, or it may describe anything from containment to a connection between two objects, each
 * having geometry. For a simple attachment association, the geometry is a single point placed at the
 * intersection of the associated elements. For associations defined between objects with geometry,
 * the geometry is a polyline (initially two points) connecting the two geometries.
 */
public class UtilityAssociation {
    /**
     * Creates a [UtilityAssociation] of [associationType] between [fromElement] and [toElement].
     *
     * @param associationType type of this association
     * @param fromElement starting element
     * @param toElement ending element
     */
    public constructor(
        associationType: UtilityAssociationType,
        fromElement: UtilityElement,
        toElement: UtilityElement
    ) {
        // Keeping the caller's wrappers means fromElement and toElement return these same
        // instances and never convert the core elements back.
        _fromElement = fromElement
        _toElement = toElement
        coreUtilityAssociation = CoreUtilityAssociation(
            associationType.coreUtilityAssociationType,
            fromElement.coreUtilityElement,
            toElement.coreUtilityElement
        )
    }


    /**
     * Creates a [UtilityAssociation] of [associationType] between [fromElement] and [toElement]
     * with the given containment visibility.
     *
     * @param associationType type of this association
     * @param fromElement starting element, the starting point of the line connecting the two elements
     * @param toElement ending element, the ending point of the line connecting the two elements
     * @param isContainmentVisible whether a containment association is visible
     */
    public constructor(
        associationType: UtilityAssociationType,
        fromElement: UtilityElement,
        toElement: UtilityElement,
        isContainmentVisible: Boolean
    ) {
        // Chosen when the fourth argument is a Boolean; the elements are stored for the same
        // reason as in the first constructor.
        _fromElement = fromElement
        _toElement = toElement
        coreUtilityAssociation = CoreUtilityAssociation(
            associationType.coreUtilityAssociationType,
            fromElement.coreUtilityElement,
            toElement.coreUtilityElement,
            isContainmentVisible
        )
    }

    /**
     * Creates a [UtilityAssociation] of [associationType] between [fromElement] and [toElement]
     * with the given fraction along the edge.
     *
     * @param associationType type of this association
     * @param fromElement starting element
     * @param toElement ending element
     * @param fractionAlongEdge fraction along edge
     */
    public constructor(
        associationType: UtilityAssociationType,
        fromElement: UtilityElement,
        toElement: UtilityElement,
        fractionAlongEdge: Double
    ) {
        _fromElement = fromElement
        _toElement = toElement

        // A Double fourth argument selects this overload, which passes the fraction along the edge
        // to the core constructor.
        coreUtilityAssociation = CoreUtilityAssociation(
            associationType.coreUtilityAssociationType,
            fromElement.coreUtilityElement,
            toElement.coreUtilityElement,
            fractionAlongEdge
        )
    }

    /**
     * Used by Factory; both element fields start null, so the first read of fromElement or
     * toElement converts the core element.
     */
    internal constructor(coreUtilityAssociation: CoreUtilityAssociation) {
        this.coreUtilityAssociation = coreUtilityAssociation
    }

    /**
     * Has no initializer, so every constructor must assign it before returning.
     */
    internal val coreUtilityAssociation: CoreUtilityAssociation

    /**
     * Property that indicate the type of relationship this [UtilityAssociation] represents.
     */
    public val associationType: UtilityAssociationType
        get() = UtilityAssociationType.Factory.convertToPublic(coreUtilityAssociation.associationType)

    /**
     * The fraction along the edge that this attachment association's attachment point resides.
     */
    public val fractionAlongEdge: Double
        get() = coreUtilityAssociation.fractionAlongEdge

    /**
     * Set by the public constructors or by the first read of fromElement.
     */
    private var _fromElement: UtilityElement? = null

    /**
     * Gets the source object of this [UtilityAssociation]. This is the from-terminal side of the
     * association.
     */
    public val fromElement: UtilityElement
        get() = _fromElement
            ?: UtilityElement.Factory.convertToPublic(coreUtilityAssociation.fromElement)!!.also {
                // The !! above throws NullPointerException if the core element converts to null,
                // so this assignment only ever stores a non-null wrapper.
                _fromElement = it
            }

    /**
     * Geometry is converted on first read; a null result is stored as null, so reads retry the
     * conversion until one returns a geometry.
     */
    private var _geometry: Geometry? = null

    /**
     * [geometry][Geometry] denoting a point for junction and attachment associations or polyline
     * for connectivity or containment associations.
     */
    public val geometry: Geometry?
        get() = _geometry ?: Geometry.Factory.convertToPublic(coreUtilityAssociation.geometry).also {
            _geometry = it
        }

    /**
     * Returns the globalId of this [UtilityAssociation].
     */
    public val globalId: Guid
        get() = Guid.Factory.convertToPublic(coreUtilityAssociation.globalId)!!

    /**
     * Mirrors _fromElement for the to side of the association.
     */
    private var _toElement: UtilityElement? = null

    /**
     * Gets the element into which this [UtilityAssociation] points. This is the to-terminal side of the
     * association.
     */
    public val toElement: UtilityElement
        get() = _toElement
            ?: UtilityElement.Factory.convertToPublic(coreUtilityAssociation.toElement)!!.also {
                _toElement = it
            }

    /**
     * The visibility of a containment [UtilityAssociation].
     */
    public val isContainmentVisible: Boolean
        get() = coreUtilityAssociation.isContainmentVisible

    /**
     * Creates wrappers through the internal constructor, so they hold no element wrappers until
     * the first read.
     */
    internal object Factory : WrappingFactory<CoreUtilityAssociation, UtilityAssociation>(
        ::UtilityAssociation
    )
}
