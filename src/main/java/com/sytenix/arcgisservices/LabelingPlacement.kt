/*
 * Gives every value of the native CoreLabelingPlacement a single public Kotlin object, and each
 * object keeps the core value it was built with in coreLabelingPlacement. Factory.convertToPublic
 * turns a core value back into its object, so public code only ever deals with these objects while
 * the core value stays available inside the module. The two directions match one to one:
 * converting an object's coreLabelingPlacement gives back that same object. Unknown is a value of
 * its own. It is not replaced by the default placement for a geometry type.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreLabelingPlacement

/**
 * Describes the text layout in relation to the feature. The default points placement is
 * [PointCenterCenter]. The default line placement is [LineAboveAlong]. The default polygon
 * placement is [PolygonAlwaysHorizontal].
 */
public sealed class LabelingPlacement(internal val coreLabelingPlacement: CoreLabelingPlacement) {

    /**
     * Applicable for Annotation feature class layers and when used with Representation Rules in the
     * Advanced symbology style.
     */
    public object Automatic: LabelingPlacement(CoreLabelingPlacement.AUTOMATIC)

    /**
     * Unknown labeling placement.
     */
    public object Unknown: LabelingPlacement(CoreLabelingPlacement.UNKNOWN)

    /**
     * Applicable for line feature layers only. The label is placed right above the line feature.
     */
    public object LineAboveAfter: LabelingPlacement(CoreLabelingPlacement.LINEABOVEAFTER)

    /**
     * Applicable for line feature layers only. The label is placed at a designated offset
     * distance above the line feature. The label is also aligned with the line orientation.
     */
    public object LineAboveAlong: LabelingPlacement(CoreLabelingPlacement.LINEABOVEALONG)

    /**
     * Applicable for line feature layers only. The label is placed right above the line feature.
     */

    public object LineAboveBefore: LabelingPlacement(CoreLabelingPlacement.LINEABOVEBEFORE)

    /**
     * Applicable for line feature layers only. The label is placed above the line at the line's
     * endpoint.
     *
     * The offset position depends on the line's orientation. When the line orients from left to
     * right, then labels placed with [LineAboveStart] or [LineAboveEnd] will be placed
     * on opposite sides of the line in order to make the text align to the line. The opposite
     * is true when the line orients from right to left. The same is true for labels placed with
     * [LineBelowStart] or [LineBelowEnd].
     */

    public object LineAboveEnd: LabelingPlacement(CoreLabelingPlacement.LINEABOVEEND)

    /**
     * Applicable for line feature layers only. The label is placed above the line at the line's
     * start point.
     *
     * The offset position depends on the line's orientation. When the line orients from left to
     * right, then labels placed with [LineAboveStart] or [LineAboveEnd] will be placed
     * on opposite sides of the line in order to make the text align to the line. The opposite
     * is true when the line orients from right to left. The same is true for labels placed with
     * [LineBelowStart] or [LineBelowEnd].
     */
    public object LineAboveStart: LabelingPlacement(CoreLabelingPlacement.LINEABOVESTART)

    /**
     * Applicable for line feature layers only. The label is placed right below the line.
     */
    public object LineBelowAfter: LabelingPlacement(CoreLabelingPlacement.LINEBELOWAFTER)

    /**
     * Applicable for line feature layers only. The label is placed at a designated offset
     * distance below the line feature. The label is also aligned with the line orientation.
     */
    public object LineBelowAlong: LabelingPlacement(CoreLabelingPlacement.LINEBELOWALONG)

    /**
     * Applicable for line feature layers only. The label is placed right below the line feature.
     */
    public object LineBelowBefore: LabelingPlacement(CoreLabelingPlacement.LINEBELOWBEFORE)

    /**
     * Applicable for line feature layers only. The label is placed below the line at the line's
     * end point.
     *
     * The offset position depends on the line's orientation. When the line orients from left to
     * right, then labels placed with [LineAboveStart] or [LineAboveEnd] will be placed
     * on opposite sides of the line in order to make the text align to the line. The opposite
     * is true when the line orients from right to left. The same is true for labels placed with
     * [LineBelowStart] or [LineBelowEnd].
     */
    public object LineBelowEnd: LabelingPlacement(CoreLabelingPlacement.LINEBELOWEND)

    /**
     * Applicable for line feature layers only. The label is placed below the line at the line's
     * start point.
     *
     * The offset position depends on the line's orientation. When the line orients from left to
     * right, then labels placed with [LineAboveStart] or [LineAboveEnd] will be placed
     * on opposite sides of the line in order to make the text align to the line. The opposite
     * is true when the line orients from right to left. The same is true for labels placed with
     * [LineBelowStart] or [LineBelowEnd].
     */
    public object LineBelowStart: LabelingPlacement(CoreLabelingPlacement.LINEBELOWSTART)

    /**
     * Applicable for line feature layers only. The label is placed right on top of the line and
     * using the same orientation.
     */
    public object LineCenterAfter: LabelingPlacement(CoreLabelingPlacement.LINECENTERAFTER)

    /**
     * Applicable for line feature layers only. The label is placed on top of the line and using
     * the same orientation.
     */
    public object LineCenterAlong: LabelingPlacement(CoreLabelingPlacement.LINECENTERALONG)

    /**
     * Applicable for line feature layers only. The label is placed right on top of the line and
     * using the same orientation.
     */
    public object LineCenterBefore: LabelingPlacement(CoreLabelingPlacement.LINECENTERBEFORE)

    /**
     * Applicable for line feature layers only. The label is placed on top of the line near the
     * line's end point and using the same orientation.
     */
    public object LineCenterEnd: LabelingPlacement(CoreLabelingPlacement.LINECENTEREND)

    /**
     * Applicable for line feature layers only. The label is placed on top of the line near the
     * line's start point and using the same orientation.
     */
    public object LineCenterStart: LabelingPlacement(CoreLabelingPlacement.LINECENTERSTART)

    /**
     * Applicable for point feature layers only. The label is placed at a designated offset
     * position above the point feature. The label is centered on the point.
     */
    public object PointAboveCenter: LabelingPlacement(CoreLabelingPlacement.POINTABOVECENTER)

    /**
     * Applicable for point feature layers only. The label is placed at a designated offset
     * position above the point feature. The label is left-aligned to the point.
     */
    public object PointAboveLeft: LabelingPlacement(CoreLabelingPlacement.POINTABOVELEFT)

    /**
     * Applicable for point feature layers only. The label is placed at a designated offset
     * position above the point feature. The label is right-aligned to the point.
     */
    public object PointAboveRight: LabelingPlacement(CoreLabelingPlacement.POINTABOVERIGHT)

    /**
     * Applicable for point feature layers only. The label is placed at a designated offset
     * position below the point feature. The label is centered left-to-right on the point.
     */
    public object PointBelowCenter: LabelingPlacement(CoreLabelingPlacement.POINTBELOWCENTER)

    /**
     * Applicable for point feature layers only. The label is placed at a designated offset
     * position below the point feature. The label is left-aligned to the point.
     */
    public object PointBelowLeft: LabelingPlacement(CoreLabelingPlacement.POINTBELOWLEFT)

    /**
     * Applicable for point feature layers only. The label is placed at a designated offset
     * position below the point feature. The label is right-aligned to the point.
     */
    public object PointBelowRight: LabelingPlacement(CoreLabelingPlacement.POINTBELOWRIGHT)

    /**
     * Applicable for point feature layers only. The label is centered on the point feature.
     */
    public object PointCenterCenter: LabelingPlacement(CoreLabelingPlacement.POINTCENTERCENTER)

    /**
     * Applicable for point feature layers only. The label is placed at a designated offset
     * position to the left of the feature and vertically centered. The label's rightmost space is
     * aligned to the point.
     */
    public object PointCenterLeft: LabelingPlacement(CoreLabelingPlacement.POINTCENTERLEFT)

    /**
     * Applicable for point feature layers only. The label is placed at a designated offset
     * position to the right of the feature and vertically centered. The label's leftmost space is
     * aligned to the point.
     */
    public object PointCenterRight: LabelingPlacement(CoreLabelingPlacement.POINTCENTERRIGHT)

    /**
     * Applicable for polygon feature layers only. If label has many words it is placed in a
     * horizontal orientation when possible.
     */
    public object PolygonAlwaysHorizontal: LabelingPlacement(CoreLabelingPlacement.POLYGONALWAYSHORIZONTAL)

    /**
     * This is the only path from a core value to a public placement. Wrapper code that reads a
     * placement from native objects should call it, not build an object itself.
     */
    public object Factory {
        // The result is found by an exact match on the core constant, and each constant appears in
        // one branch only, so the order of branches does not matter. For example, LINEABOVEALONG
        // returns LineAboveAlong, and that object's coreLabelingPlacement is LINEABOVEALONG again.
        // Any constant with no branch reaches the else branch and throws IllegalArgumentException.
        // A new placement therefore needs both a new object and a new branch here.
        public fun convertToPublic(coreLabelingPlacement: CoreLabelingPlacement): LabelingPlacement = when (coreLabelingPlacement) {
            // AUTOMATIC and UNKNOWN map to their own objects. UNKNOWN is passed through as Unknown
            // rather than being treated as an error, so only constants missing from this list
            // throw.
            CoreLabelingPlacement.AUTOMATIC -> Automatic
            CoreLabelingPlacement.UNKNOWN -> Unknown
            // The five line-above constants, After, Along, Before, End and Start, each return the
            // object built with the same constant. A mismatch here would break the round trip back
            // to the core value.
            CoreLabelingPlacement.LINEABOVEAFTER -> LineAboveAfter
            CoreLabelingPlacement.LINEABOVEALONG -> LineAboveAlong
            CoreLabelingPlacement.LINEABOVEBEFORE -> LineAboveBefore
            CoreLabelingPlacement.LINEABOVEEND -> LineAboveEnd
            CoreLabelingPlacement.LINEABOVESTART -> LineAboveStart
            // The line-below branches follow the same five-suffix pattern as the line-above ones.
            // LineBelowStart and LineBelowEnd pair with LineAboveStart and LineAboveEnd for the
            // side-of-line behaviour described in their comments.
            CoreLabelingPlacement.LINEBELOWAFTER -> LineBelowAfter
            CoreLabelingPlacement.LINEBELOWALONG -> LineBelowAlong
            CoreLabelingPlacement.LINEBELOWBEFORE -> LineBelowBefore
            CoreLabelingPlacement.LINEBELOWEND -> LineBelowEnd
            CoreLabelingPlacement.LINEBELOWSTART -> LineBelowStart
            // The line-center branches cover the same five suffixes. Together with the above and
            // below groups they make fifteen line placements, and each must stay mapped to its own
            // object.
            CoreLabelingPlacement.LINECENTERAFTER -> LineCenterAfter
            CoreLabelingPlacement.LINECENTERALONG -> LineCenterAlong
            CoreLabelingPlacement.LINECENTERBEFORE -> LineCenterBefore
            CoreLabelingPlacement.LINECENTEREND -> LineCenterEnd
            CoreLabelingPlacement.LINECENTERSTART -> LineCenterStart
            // The point branches come in three vertical rows, above, below and center, each with
            // three horizontal positions. POINTABOVECENTER, for example, returns PointAboveCenter.
            CoreLabelingPlacement.POINTABOVECENTER -> PointAboveCenter
            CoreLabelingPlacement.POINTABOVELEFT -> PointAboveLeft
            CoreLabelingPlacement.POINTABOVERIGHT -> PointAboveRight
            // The point-below row mirrors the point-above row, with Center, Left and Right in the
            // same order.
            CoreLabelingPlacement.POINTBELOWCENTER -> PointBelowCenter
            CoreLabelingPlacement.POINTBELOWLEFT -> PointBelowLeft
            CoreLabelingPlacement.POINTBELOWRIGHT -> PointBelowRight
            // POINTCENTERCENTER is the documented default for points, but it is returned only when
            // the core value actually is that constant. It is never used as a fallback for an
            // unmatched value.
            CoreLabelingPlacement.POINTCENTERCENTER -> PointCenterCenter
            CoreLabelingPlacement.POINTCENTERLEFT -> PointCenterLeft
            CoreLabelingPlacement.POINTCENTERRIGHT -> PointCenterRight
            // POLYGONALWAYSHORIZONTAL is the only polygon constant with a branch. Any other
            // polygon value reaching this when goes to the else branch and throws.
            CoreLabelingPlacement.POLYGONALWAYSHORIZONTAL -> PolygonAlwaysHorizontal
            else -> throw IllegalArgumentException("Could not convert internal CoreLabelingPlacement enum value to public type.")
        }
    }
}
