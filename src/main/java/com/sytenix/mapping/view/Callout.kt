package com.sytenix.mapping.view

import com.sytenix.geometry.AngularUnit
import com.sytenix.geometry.Geometry
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.Multipoint
import com.sytenix.geometry.Point
import com.sytenix.geometry.PointBuilder
import com.sytenix.geometry.ProximityResult
import com.sytenix.mapping.ViewpointType
import com.sytenix.mapping.symbology.CompositeSymbol
import com.sytenix.mapping.symbology.MarkerSymbol
import com.sytenix.mapping.symbology.SymbolAngleAlignment
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.graphics.drawable.shapes.Shape
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.sytenix.data.Feature
import com.sytenix.internal.kotlinextensions.dpToPixels
import com.sytenix.mapping.GeoElement
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.FeatureRenderingMode
import com.sytenix.mapping.symbology.Symbol
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

/**
 * The animation duration.
 */
private const val ANIMATION_TIME = 300L

/**
 * Creates a [LeaderPointOffset] from a [MarkerSymbol].
 */
internal fun MarkerSymbol.leaderPointOffset(): LeaderPointOffset {
    // get leader offset
    var leaderOffset = DoubleXY(leaderOffsetX.toDouble(), leaderOffsetY.toDouble())
    // check angle
    if (angle != 0f) {
        // rotate leader offset
        leaderOffset = leaderOffset.rotate((AngularUnit.degrees).toRadians(angle.toDouble()))
    }
    // get with offset
    var withOffset = leaderOffset.offset(DoubleXY(offsetX.toDouble(), offsetY.toDouble()))
    // get with y flipped
    withOffset = DoubleXY(withOffset.x, -withOffset.y)
    // return callout point
    return LeaderPointOffset(withOffset, angleAlignment == SymbolAngleAlignment.Map)
}

/**
 * Creates a [LeaderPointOffset] from a [CompositeSymbol].
 */
internal fun CompositeSymbol.leaderPointOffset(): LeaderPointOffset {
    // where there is a composite symbol
        // check for marker symbol that contains callout offset
        val markerCalloutOffset = symbols.filterIsInstance<MarkerSymbol>().firstOrNull()?.leaderPointOffset()

        // Only the first marker symbol in the composite is used. If the composite has no marker
        // symbol, the default offset is returned.
        if (markerCalloutOffset != null) {
            //return found callout offset
            return markerCalloutOffset
        }
    // return default callout offset
    return LeaderPointOffset()
}

/**
 * Determines the best location to place a callout based on the [Geometry] and [Point].
 *
 * @param geometry featureGeometry
 */
internal fun Point?.calloutLocation(geometry: Geometry): Point {
    //if geometry is a point, return geometry
    if (geometry is Point) return geometry

    // With no tap point or no spatial reference there is nothing to project into, so this falls
    // through to the extent center.
    this?.spatialReference?.let { ref ->
        // project feature geometry to geoview's spatial reference (getting an updated start point)
        val projectedGeometry = GeometryEngine.projectOrNull(geometry, ref)
            ?: return@calloutLocation this

        // The geometry is normalized so that it lies in the same coordinate range as the tap
        // point, which is normalized below. This keeps the nearest-point search from crossing the
        // antimeridian.
        val normalizeProjected = GeometryEngine.normalizeCentralMeridian(projectedGeometry)
            ?: return@calloutLocation this
        // create a cut point at the tapped location
        val cutPoint = PointBuilder(this).apply {
            normalize()
        }.toGeometry()

        // get the nearest source point for the given tap location
        val proximityResult: ProximityResult? = if (normalizeProjected is Multipoint) {
            // A multipoint has no segments, so the nearest vertex is taken. Other geometries can
            // snap to any point along their outline.
            GeometryEngine.nearestVertex(normalizeProjected, cutPoint)
        } else {
            GeometryEngine.nearestCoordinate(normalizeProjected, cutPoint)
        }
        val location = proximityResult?.coordinate

        // If no nearest point was found, the tap location itself is used.
        return location ?: this

    }

    // The center of the geometry's extent is the fallback when the tap point has no spatial
    // reference.
    return geometry.extent.center

}

/**
 * Gets the rotation from the [GeoView].
 */
private fun GeoView.rotation(): Double {
    // A SceneView without a current viewpoint counts as rotation 0. Any view that is not a
    // SceneView is cast to MapView, so another GeoView type throws ClassCastException.
    return when (this) {
        is SceneView -> (this.getCurrentViewpoint(ViewpointType.CenterAndScale))?.rotation ?: 0.0
        else -> (this as MapView).mapRotation.value
    }
}

/**
 * Shows a view inside a bubble whose leader points at a location on a [GeoView].
 */
public class Callout(private val geoview: GeoView) {

    /**
     * The callout visual style.
     */
    public object Style {
        /**
         * Lengths are in dp and are converted with dpToPixels. Position 5 is the bottom-edge step
         * where createBorderPath draws the leader.
         */
        public const val DEFAULT_LEADER_POSITION: Int = 5
        public const val DEFAULT_LEADER_LENGTH: Double = 10.0
        public const val DEFAULT_BORDER_WIDTH: Double = 2.0
        public const val DEFAULT_CORNER_RADIUS: Double = 10.0
        public const val DEFAULT_LEADER_WIDTH: Double = 12.0
        public const val MIN_WIDTH: Double = 22.0
        public const val MIN_HEIGHT: Double = 22.0

        @ColorInt
        public const val DEFAULT_BACKGROUND_COLOR: Int = Color.WHITE

        @ColorInt
        public const val DEFAULT_BORDER_COLOR: Int = Color.LTGRAY
    }

    /**
     * The view that draws the callout frame with its leader and hosts the content view.
     */
    internal inner class CalloutView(context: Context) : FrameLayout(context) {
        private var contentViewHeight = 0
        private var contentViewWidth = 0
        private var leaderSizeX = 0
        private var leaderSizeY = 0
        private var anchorPoint = PointF(0f, 0f)
        private var calloutBounds = RectF()
        private val displayMetrics: DisplayMetrics
        private val insideFrame: FrameLayout

        /**
         * The last max content width, to detect when it changes.
         */
        private var currentContentMaxWidth = -1

        /**
         * The last max content height, to detect when it changes.
         */
        private var currentContentMaxHeight = -1

        /**
         * Whether the frame has to be rebuilt on the next measure.
         */
        private var forceRebuildFrame = true

        init {
            // The frame is drawn as this view's background.
            setWillNotDraw(false)
            displayMetrics = context.resources.displayMetrics

            insideFrame = FrameLayout(context)
            addView(insideFrame)
            // The view starts GONE so onLayout, which reads the lateinit leaderLocation, does not
            // run before the first show.
            visibility = GONE
            // The frame geometry assumes left-to-right coordinates. Content gets the locale
            // direction back in setContent.
            layoutDirection = LAYOUT_DIRECTION_LTR
        }

        /**
         * Builds the frame path and background for the current content size.
         */
        private fun buildFrame() {
            // The size of the frame, limited by the max content size we can give to the content view.
            val rectangleWidth: Int
            val rectangleHeight: Int
            // Two corner radii of room around the content. At density 2, 10dp becomes 20px, so
            // margin is 40px and 100px of content gives a 140px wide frame.
            val margin = (dpToPixels(Style.DEFAULT_CORNER_RADIUS, displayMetrics) * 2).toInt()
            val maxWidth = calloutContentMaxWidth() + margin
            val maxHeight = calloutContentMaxHeight() + margin
            // The minimum is capped at the maximum so the clamp below can never produce a frame
            // larger than the geoview allows.
            val minWidth = min(
                dpToPixels(Style.MIN_WIDTH, displayMetrics).toDouble(),
                maxWidth.toDouble()
            ).toInt()
            val minHeight = min(
                dpToPixels(Style.MIN_HEIGHT, displayMetrics).toDouble(),
                maxHeight.toDouble()
            ).toInt()

            // Fit the frame around the measured content.
            if (contentView.measuredWidth == 0) {
                rectangleWidth = minWidth
            } else {
                rectangleWidth = max(
                    min(contentView.measuredWidth + margin, maxWidth).toDouble(),
                    minWidth.toDouble()
                ).toInt()
            }
            if (contentView.measuredHeight == 0) {
                rectangleHeight = minHeight
            } else {
                rectangleHeight = max(
                    min(contentView.measuredHeight + margin, maxHeight).toDouble(),
                    minHeight.toDouble()
                ).toInt()
            }

            // Create the outline of the callout with its leader.
            val path = createBorderPath(rectangleWidth, rectangleHeight)
            path.computeBounds(calloutBounds, true)

            // Leave room for the border stroke.
            val borderWidth = dpToPixels(Style.DEFAULT_BORDER_WIDTH, displayMetrics).toInt()
            // The stroke is centered on the path, so half of it lies outside the path's bounds.
            // The bounds grow by half the border on every side so it is not clipped: a 4px border
            // adds 2px each way.
            calloutBounds.inset(
                -(borderWidth / 2).toFloat(),
                -(borderWidth / 2).toFloat()
            )
            // Moves the path so the grown bounds start at (0,0). PathShape scales the path to the
            // drawable size, and this makes the shape fill the view exactly.
            path.offset(-calloutBounds.left, -calloutBounds.top)
            val pathShape = PathShape(path, calloutBounds.width(), calloutBounds.height())
            background = CalloutFrameDrawable(pathShape, Color.WHITE, Color.LTGRAY, borderWidth)
            forceRebuildFrame = false
        }

        private fun calloutContentMaxHeight(): Int {
            // A geoview that has not been laid out yet reports 0, so the display size is used
            // instead.
            var maxHeight = if (geoview.height == 0) {
                displayMetrics.heightPixels
            } else {
                geoview.height
            }
            if (geoview is MapView) {
                val mapView = geoview
                // MapView insets are in dp and are subtracted only while they are valid.
                if (mapView.isViewInsetsValid()) {
                    val viewInsets = mapView.viewInsetTop + mapView.viewInsetBottom
                    maxHeight -= dpToPixels(viewInsets, displayMetrics)
                }
            }
            return maxHeight
        }

        private fun calloutContentMaxWidth(): Int {
            var maxWidth = if (geoview.width == 0) {
                displayMetrics.widthPixels
            } else {
                geoview.width
            }
            if (geoview is MapView) {
                val mapView = geoview
                if (mapView.isViewInsetsValid()) {
                    val viewInsets = mapView.viewInsetLeft + mapView.viewInsetRight
                    maxWidth -= dpToPixels(viewInsets, displayMetrics)
                }
            }
            return maxWidth
        }

        /**
         * This draws the rectangle (with the little leader)
         */
        private fun createBorderPath(rectangleWidth: Int, rectangleHeight: Int): Path {
            val cornerRadius = dpToPixels(Style.DEFAULT_CORNER_RADIUS, displayMetrics).toFloat()
            val leaderLength = dpToPixels(Style.DEFAULT_LEADER_LENGTH, displayMetrics).toFloat()
            // Eight outline points, two per corner, clockwise from the left end of the top-left
            // arc: (0,r), (r,0), (w-r,0), (w,r), (w,h-r), (w-r,h), (r,h), (0,h-r). For example,
            // w=200, h=100, r=20 gives (0,20), (20,0), (180,0) and so on.
            val roundedCorners = arrayOf(
                java.lang.Float.valueOf(0f),
                java.lang.Float.valueOf(cornerRadius),
                java.lang.Float.valueOf(
                    cornerRadius
                ),
                java.lang.Float.valueOf(
                    0f
                ),
                java.lang.Float.valueOf(rectangleWidth - cornerRadius),
                java.lang.Float.valueOf(0f),
                java.lang.Float.valueOf(rectangleWidth.toFloat()),
                java.lang.Float.valueOf(
                    cornerRadius
                ),
                java.lang.Float.valueOf(rectangleWidth.toFloat()),
                java.lang.Float.valueOf(
                    rectangleHeight - cornerRadius
                ),
                java.lang.Float.valueOf(
                    rectangleWidth - cornerRadius
                ),
                java.lang.Float.valueOf(rectangleHeight.toFloat()),
                java.lang.Float.valueOf(cornerRadius),
                java.lang.Float.valueOf(
                    rectangleHeight.toFloat()
                ),
                java.lang.Float.valueOf(0f),
                java.lang.Float.valueOf(rectangleHeight - cornerRadius)
            )
            val pointCount = roundedCorners.size / 2
            val outline = arrayOfNulls<PointF>(pointCount)
            var i = 0
            while (i < pointCount) {
                outline[i] = PointF(roundedCorners[i * 2]!!, roundedCorners[i * 2 + 1]!!)
                i++
            }

            // Add the path parts as arcs and lines
            val path = Path()

            // Start at the first outline point.
            val startingPoint = outline[0]!!
            path.moveTo(startingPoint.x, startingPoint.y)
            // Step through each corner and draw the arcs.
            val ovalSize = dpToPixels(
                Style.DEFAULT_LEADER_WIDTH,
                displayMetrics
            ) / 2
            val borderWidth = dpToPixels(Style.DEFAULT_BORDER_WIDTH, displayMetrics)
            val ovalSpread = borderWidth / 2
            var tipPoint: PointF
            val tipPointOffsetBottom =
                rectangleHeight.toFloat()
            val verticalLeaderPosition = tipPointOffsetBottom + leaderLength

            // Steps 0, 2, 4 and 6 draw the corner arcs between outline[center] and outline[center
            // + 1], odd steps draw the straight edges, and step 5 is replaced by the leader on the
            // bottom edge. Step 7 draws nothing, so path.close() supplies the left edge back to
            // (0, r).
            for (center in 0..7) {
                if (center == 5) // Use the leader position for the middle of the bottom of the path
                {
                    // The leader base is DEFAULT_LEADER_WIDTH wide, centered on the bottom edge.
                    // The tip is DEFAULT_LEADER_LENGTH below that edge, so with w=200 and a 12px
                    // base the leader runs 106 -> 100 (tip) -> 94.
                    path.lineTo(rectangleWidth / 2f + ovalSize, tipPointOffsetBottom)
                    path.lineTo(rectangleWidth / 2f, verticalLeaderPosition)
                    path.lineTo(rectangleWidth / 2f - ovalSize, tipPointOffsetBottom)
                    tipPoint = outline[6]!!
                    path.lineTo(tipPoint.x, tipPoint.y)

                    // The leader points down, so it only adds to the height.
                    leaderSizeX = 0
                    leaderSizeY = leaderLength.toInt()
                    // The leader tip in this view's coordinates, shifted by the stroke added
                    // around the path in buildFrame. onLayout subtracts it so the tip, not the
                    // view's corner, lands on the screen location.
                    anchorPoint =
                        PointF(
                            ovalSpread + rectangleWidth / 2f,
                            verticalLeaderPosition + borderWidth
                        )
                    insideFrame.translationX = 0f
                    insideFrame.translationY = 0f
                } else if (center < outline.size - 1) {
                    if (center % 2 != 0) {
                        tipPoint = outline[center + 1]!!
                        path.lineTo(tipPoint.x, tipPoint.y)
                    } else {
                        val pointA = outline[center]!!
                        val pointB = outline[center + 1]!!
                        var top = min(pointA.y.toDouble(), pointB.y.toDouble()).toFloat()
                        var bottom = max(pointA.y.toDouble(), pointB.y.toDouble()).toFloat()
                        var left = min(pointA.x.toDouble(), pointB.x.toDouble()).toFloat()
                        var right = max(pointA.x.toDouble(), pointB.x.toDouble()).toFloat()
                        var startAngle = 0f
                        // Grow the box to the full oval of the corner's arc.
                        when (center) {
                            0 -> {
                                startAngle = -180f
                                right += right - left
                                bottom += bottom - top
                            }

                            2 -> {
                                startAngle = -90f
                                left -= right - left
                                bottom += bottom - top
                            }

                            4 -> {
                                startAngle = 0f
                                left -= right - left
                                top -= bottom - top
                            }

                            6 -> {
                                startAngle = 90f
                                right += right - left
                                top -= bottom - top
                            }
                        }
                        path.arcTo(RectF(left, top, right, bottom), startAngle, 90f)
                    }
                }
            }
            path.close()
            return path
        }

        private fun passMaxSizeToContentView(width: Int, height: Int) {
            contentView.measure(
                MeasureSpec.makeMeasureSpec(
                    width,
                    MeasureSpec.AT_MOST
                ), MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST)
            )
        }

        /**
         * Forces buildFrame on the next measure even when the sizes are unchanged, and
         * requestLayout makes onLayout reposition the callout.
         */
        internal fun refresh() {
            forceRebuildFrame = true
            requestLayout()
        }

        /**
         * Refreshes the visible callout whenever the viewpoint changes while the owner is resumed.
         */
        internal fun initializeLaunchAndCollectOnViewPointChanged() {
            // Collection pauses below RESUMED and restarts on resume. Each viewpoint change
            // relayouts a visible callout so it follows its location.
            val viewpointChanged = geoview.viewpointChanged
            val owner = geoview.lifeCycleOwner
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    viewpointChanged.collect {
                        if (this@Callout.isVisible) {
                            calloutView.refresh()
                        }
                    }
                }
            }
        }

        override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
            super.onLayout(changed, left, top, right, bottom)
            insideFrame.layout(left, top, right - leaderSizeX, bottom - leaderSizeY)
            val locationOnView = leaderLocation.getScreenCoordinate(geoview)
            var layoutParams: DoubleXY? = null
            // A scene location that is hidden or cannot be projected makes the callout INVISIBLE,
            // not GONE. isVisible stays true, so viewpoint changes keep relaying it out and it
            // reappears once the location is visible again.
            if (locationOnView != null) {
                calloutView.visibility = VISIBLE
                layoutParams = leaderLocation.applyOffsetAndRotate(
                    locationOnView,
                    geoview.rotation()
                )
                if (layoutParams == null) {
                    calloutView.visibility = INVISIBLE
                }
            } else {
                calloutView.visibility = INVISIBLE
            }
            var l = 0
            var t = 0
            if (layoutParams != null) {
                // Places the view so that the anchor lands on the offset screen point. For
                // example, a location at (500,300) with the anchor at (100,130) shifts the view by
                // (400,170).
                l = (layoutParams.x - anchorPoint.x).toInt()
                t = (layoutParams.y - anchorPoint.y).toInt()
            }
            offsetLeftAndRight(l)
            offsetTopAndBottom(t)
            super.onLayout(true, l, t, right + l, bottom + t)
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            var rebuild = forceRebuildFrame
            // 11dp of padding around the content inside the frame.
            val padding = dpToPixels(11.0, displayMetrics)
            insideFrame.setPadding(padding, padding, padding, padding)
            val contWidth = calloutContentMaxWidth()
            val contHeight = calloutContentMaxHeight()
            passMaxSizeToContentView(calloutContentMaxWidth(), calloutContentMaxHeight())

            // Rebuild when the available size changed.
            if (contWidth != currentContentMaxWidth || contHeight != currentContentMaxHeight) {
                currentContentMaxWidth = contWidth
                currentContentMaxHeight = contHeight
                rebuild = true
            }

            // Rebuild when the measured content size changed.
            val width = contentView.measuredWidth
            val height = contentView.measuredHeight
            val contentSizeChanged = width != contentViewWidth || height != contentViewHeight
            if (contentSizeChanged) {
                contentViewWidth = width
                contentViewHeight = height
            }
            if (contentSizeChanged || rebuild) {
                buildFrame()
            }
            // The measured size is the stroke-inclusive frame bounds, which include the leader,
            // not the parent's spec.
            setMeasuredDimension(
                calloutBounds.width().toInt(),
                calloutBounds.height().toInt()
            )
        }

        /**
         * Will replace the content of the callout.
         */
        fun setContent(newContent: View) {
            // The inner frame holds only one child, so each call replaces the previous content.
            insideFrame.removeAllViews()
            insideFrame.addView(newContent, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
            newContent.layoutDirection = LAYOUT_DIRECTION_LOCALE
            refresh()
        }

        internal fun showScaleDownAnimation() {
            // The pivot is the leader tip, so the callout shrinks into, or grows out of, the point
            // it marks.
            val anim = ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, anchorPoint.x, anchorPoint.y)
            anim.duration = 300
            startAnimation(anim)
        }

        /**
         * show runs before any layout pass, so the content is measured and the frame rebuilt here
         * to get the anchorPoint for the new content before it is used as the pivot.
         */
        internal fun showScaleUpAnimation() {
            passMaxSizeToContentView(calloutContentMaxWidth(), calloutContentMaxHeight())
            buildFrame()
            val anim = ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, anchorPoint.x, anchorPoint.y)
            anim.duration = 300
            startAnimation(anim)
        }
    }

    /**
     * Draws the callout shape filled, then strokes its border with the given width.
     */
    internal inner class CalloutFrameDrawable(
        shape: Shape,
        @field:ColorInt private val fillColor: Int,
        @field:ColorInt private val borderColor: Int,
        private val borderWidth: Int
    ) : ShapeDrawable(shape) {
        override fun onDraw(shape: Shape, canvas: Canvas, paint: Paint) {
            paint.isAntiAlias = true
            // The fill is drawn first and the stroke after, so the border sits on top of the
            // fill's edge. One Paint serves both passes.
            paint.style = Paint.Style.FILL
            paint.color = fillColor
            shape.draw(canvas, paint)
            paint.style = Paint.Style.STROKE
            paint.color = borderColor
            paint.strokeWidth = borderWidth.toFloat()
            shape.draw(canvas, paint)
        }
    }

    /**
     * Where the leader of the shown callout points.
     */
    private lateinit var leaderLocation: LeaderLocation

    private lateinit var contentView: View

    public var isAnimationEnabled: Boolean = false

    internal val calloutView: CalloutView

    /**
     * The location the callout's leader points at, with an optional screen offset that may rotate with the geoview.
     */
    public class LeaderLocation
    (location: Point, offset: DoubleXY = DoubleXY.zero, rotateOffsetWithGeoView: Boolean = false) {
        /**
         * The map point location.
         */
        public var location: Point = location
        public var offset: DoubleXY = offset

        public var rotateOffsetWithGeoView: Boolean = rotateOffsetWithGeoView

        /**
         * Applies the offset, and the geoview rotation if the offset rotates with it, to the screenCoordinate.
         *
         * @param screenCoordinate the screen coordinate of the location
         * @return the applied offset and rotation value
         */
        internal fun applyOffsetAndRotate(
            screenCoordinate: DoubleXY,
            geoViewRotation: Double
        ): DoubleXY {
            val offsetpx: DoubleXY
            // Rotation is skipped at zero degrees. Otherwise the offset point is rotated about the
            // unoffset screen coordinate by the negated geoview rotation.
            if (rotateOffsetWithGeoView && geoViewRotation != 0.0) {
                val rotationAngle = AngularUnit.degrees.convertTo(
                    AngularUnit.radians,
                    -geoViewRotation
                )
                offsetpx = screenCoordinate.offset(offset).rotate(rotationAngle, screenCoordinate)
            } else {
                offsetpx = screenCoordinate.offset(offset)
            }
            return offsetpx
        }

        /**
         * Gets the screen location for this location, or null if it is not visible in a scene view.
         *
         * @param geoView the geoview that is used to get the screen coordinates
         * @return the screen coordinate for the current location
         */
        internal fun getScreenCoordinate(geoView: GeoView): DoubleXY? {
            val locationScreenPoint: DoubleXY?
            if (geoView is MapView) {
                locationScreenPoint = geoView.locationToScreen(location)
            } else {
                // Any GeoView other than MapView must be a SceneView, or this cast throws
                // ClassCastException.
                val sceneView = geoView as SceneView
                val sceneLocation = sceneView.locationToScreen(location)
                if (!(sceneLocation == null || sceneLocation.visibility != SceneLocationVisibility.Visible)) {
                    locationScreenPoint = sceneLocation.screenPoint
                } else {
                    locationScreenPoint = null
                }
            }
            return locationScreenPoint
        }
    }

    init {
        val calloutView = CalloutView(geoview.context)
        this.calloutView = calloutView
        // Each Callout adds one CalloutView to its geoview.
        geoview.addCalloutView(calloutView)
    }

    /**
     * Displays [contentView] *without* any specific feature behind it. This can be used to create your own
     * callout as a persistent pop-up, or for other purposes.
     */
    public fun show(
        contentView: View,
        location: Point,
        offset: DoubleXY = DoubleXY.zero,
        rotateOffsetWithGeoView: Boolean = false
    ) {
        showInternal(
            contentView,
            LeaderLocation(
                location,
                offset,
                rotateOffsetWithGeoView
            )
        )
    }

    /**
     * Displays [contentView] for [geoElement], placing the leader from the element's geometry and the optional
     * [tapLocation].
     */
    public fun show(
        contentView: View,
        geoElement: GeoElement,
        tapLocation: Point? = null
    ) {
        showInternal(contentView, computeLeaderLocationForGeoelement(geoElement, tapLocation))
    }

    private fun computeCalloutLocationForFeature(
        feature: Feature,
        tapLocation: Point?
    ): LeaderLocation {
        val geometry = requireNotNull(feature.geometry) { "feature geometry should not be null" }
        val symbol: Symbol?

        val isStatic =
            ((feature.featureTable?.layer as? FeatureLayer)?.renderingMode == FeatureRenderingMode.Static)
        symbol = (feature.featureTable?.layer as? FeatureLayer)?.renderer?.getSymbol(feature)

        val point: LeaderPointOffset =
            LeaderPointOffset.create(geometry, symbol, isStatic)
        return LeaderLocation(
            tapLocation.calloutLocation(geometry),
            point.offset,
            point.rotatesWithGeoView
        )
    }

    private fun computeCalloutLocationForGraphic(
        graphic: Graphic,
        tapLocation: Point?
    ): LeaderLocation {
        val geometry = requireNotNull(graphic.geometry) { "graphic geometry should not be null" }

        val isStatic: Boolean =
            graphic.graphicsOverlay?.renderingMode == GraphicsRenderingMode.Static
        // The graphic's own symbol takes precedence over the overlay renderer's symbol.
        val symbol = graphic.symbol ?: graphic.graphicsOverlay?.renderer?.getSymbol(graphic)

        val point = LeaderPointOffset.create(geometry, symbol, isStatic)
        return LeaderLocation(
            tapLocation.calloutLocation(geometry),
            point.offset,
            point.rotatesWithGeoView
        )
    }

    private fun computeLeaderLocationForGeoelement(
        geoElement: GeoElement,
        tapLocation: Point?
    ): LeaderLocation {
        // A null geometry throws IllegalArgumentException. Elements that are neither Graphic nor
        // Feature get a zero offset that does not rotate.
        val geometry = geoElement.geometry
        return if (geometry != null) {
            if (geoElement is Graphic) {
                computeCalloutLocationForGraphic(geoElement, tapLocation)
            } else {
                if (geoElement is Feature) {
                    computeCalloutLocationForFeature(geoElement, tapLocation)
                } else LeaderLocation(
                    tapLocation.calloutLocation(geometry)
                )
            }
        }
        else {
            throw IllegalArgumentException("geoElement geometry should not be null")
        }
    }

    private fun showInternal(
        contentView: View,
        leaderLocation: LeaderLocation
    ) {
        // contentView must be set before setContent, because measuring through refresh reads it.
        this.contentView = contentView
        this.leaderLocation = leaderLocation
        calloutView.setContent(contentView)
        calloutView.visibility = View.VISIBLE
        if (this.isAnimationEnabled) {
            calloutView.showScaleUpAnimation()
        }
    }

    /**
     * Hides the callout view.
     */
    public fun dismiss() {
        if (this.isAnimationEnabled) {
            calloutView.showScaleDownAnimation()
        }
        // Hide the CalloutView.
        calloutView.visibility = View.GONE
    }

    /**
     * Check whether a callout is being displayed or not.
     */
    public val isVisible: Boolean
        get() = calloutView.visibility != View.GONE

    internal fun onLifeCycleReady() {
        calloutView.initializeLaunchAndCollectOnViewPointChanged()
    }

}
