/*
 * Fills a shape in a given colour behind a node's content, then draws the content on top. The
 * shared rectangle shape takes a fast path with no outline. Any other shape gets its outline from
 * a DrawLambda run through LayoutNodeInvalidator.invalidateWith. The node caches that outline
 * together with the size key, layout direction and shape it was built for. reset drops the cache.
 */
package app.ui.layer

import app.drawing.CanvasScope
import app.drawing.DrawDefaults
import app.drawing.FillStyle
import app.errors.IllegalEnumState
import app.geometry.CornerRadiusUtil
import app.geometry.OffsetUtil
import app.geometry.SizeUtil
import app.graphics.ColorValues
import app.graphics.PathShapeData
import app.graphics.RectShapeData
import app.graphics.RoundRectData
import app.graphics.ShapeData
import app.graphics.ShapeSpec
import app.graphics.Shapes
import app.layout.DrawLambda
import app.layout.DrawModifier
import app.layout.DrawScope
import app.layout.LayoutNodeInvalidator
import app.layout.LayoutNodeMarker
import app.modifier.ModifierNode
import app.shapes.CornerRadiusValues
import app.unit.ContentDirection
import kotlin.jvm.internal.Ref

class LayerDrawNode : ModifierNode(), DrawModifier, LayoutNodeMarker {
    /**
     * Packed colour value. When it equals ColorValues.unspecified nothing is filled, but the
     * content is still drawn.
     */
    @JvmField
    var color: Long = 0L

    /**
     * Compared by identity with Shapes.rectangle to pick the fast path, and by equals with
     * lastShape to decide whether the cached outline can be reused.
     */
    @JvmField
    var shape: ShapeSpec? = null

    /**
     * Size key the cached outline was built for, compared with the current size key on each
     * non-rectangle draw.
     */
    @JvmField
    var lastSize: Long = 0L

    @JvmField
    var lastDirection: ContentDirection? = null

    /**
     * Outline from the last non-rectangle draw. It is read back only when size, direction and
     * shape all match.
     */
    @JvmField
    var lastOutline: ShapeData? = null

    @JvmField
    var lastShape: ShapeSpec? = null

    /**
     * Drops every cached value and asks LayoutNodeInvalidator to invalidate this node.
     */
    override fun reset() {
        lastSize = 9205357640488583168L // packed unspecified size
        lastDirection = null
        lastOutline = null
        lastShape = null
        LayoutNodeInvalidator.invalidate(this)
    }

    override fun draw(scope: DrawScope) {
        // Identity check: only the shared Shapes.rectangle instance takes this branch. It draws
        // through DrawDefaults.drawRect, builds no outline and leaves the cache fields untouched.
        if (shape === Shapes.rectangle) {
            if (!ColorValues.equalsColor(color, ColorValues.unspecified)) {
                DrawDefaults.drawRect(scope, color, 0L, 0L, null, 126)
            }
        } else {
            // The ObjectRef lets code running inside the DrawLambda store the outline where the
            // rest of draw reads it.
            val shapeDataRef = Ref.ObjectRef<ShapeData?>()
            val currentSize = scope.drawContext.sizeKey()
            val lastSizeKey = lastSize
            val canvasScope = scope.drawContext
            // Reuses the cache only when the size key, the layout direction (by identity) and the
            // shape (by equals) all match the last draw. For example, the same shape drawn after a
            // resize fails the size test and is rebuilt.
            if (currentSize == lastSizeKey && canvasScope.params.layoutDirection === lastDirection && lastShape == shape) {
                shapeDataRef.element = lastOutline!!
            } else {
                // Recomputes the outline while observing the state it reads
                LayoutNodeInvalidator.invalidateWith(this, DrawLambda(shapeDataRef, this, scope, 4))
            }

            // The cache is refreshed on every non-rectangle draw, hit or miss, with the values
            // just used.
            lastOutline = shapeDataRef.element
            lastSize = canvasScope.sizeKey()
            lastDirection = canvasScope.params.layoutDirection
            lastShape = shape
            // Throws if the ref holds no outline at this point.
            val outline = shapeDataRef.element!!
            // With an unspecified colour the outline is still computed and cached, but nothing is
            // filled.
            if (!ColorValues.equalsColor(color, ColorValues.unspecified)) {
                val paintOptions = FillStyle.fill
                when (outline) {
                    is RectShapeData -> {
                        // Rectangle outline: filled from the rect's top-left corner with its width
                        // and height.
                        val o = outline.rect
                        scope.drawRectangle(color, OffsetUtil.of(o.left, o.top), SizeUtil.of(o.width(), o.height()), 1.0f, paintOptions, null, 3)
                    }

                    is RoundRectData -> {
                        // A rounded outline that carries a path is filled on the canvas with a
                        // paint from CanvasScope.paintFor. Otherwise it is drawn as a round rect.
                        val path = outline.path
                        if (path != null) {
                            canvasScope.params.canvas
                                .drawPath(
                                    path,
                                    CanvasScope.paintFor(
                                        canvasScope,
                                        color,
                                        paintOptions,
                                        1.0f,
                                        null,
                                        3,
                                    )
                                )
                        } else {
                            val roundRect = outline.roundRect
                            // Only the x radius of the top-left corner is read, and it is used for
                            // both axes of the drawn corners.
                            val radius = CornerRadiusValues.x(roundRect.topLeftCornerRadius)
                            val top = roundRect.top
                            scope.drawRoundRect(
                                color,
                                OffsetUtil.of(roundRect.left, top),
                                SizeUtil.of(roundRect.width(), roundRect.height()),
                                CornerRadiusUtil.of(radius, radius),
                                paintOptions,
                                1.0f,
                                null,
                                3,
                            )
                        }
                    }

                    is PathShapeData -> {
                        // Arbitrary path outline, filled on the canvas with the same kind of paint
                        // as the rounded case.
                        val canvas = canvasScope.params.canvas
                        val paint = CanvasScope.paintFor(
                            canvasScope,
                            color,
                            paintOptions,
                            1.0f,
                            null,
                            3,
                        )
                        canvas.drawPath(outline.path, paint)
                    }

                    else -> {
                        // Any other outline type throws IllegalEnumState.
                        throw IllegalEnumState(0)
                    }
                }
            }
        }

        // Content is drawn last on both branches, so the fill sits underneath it.
        scope.drawContent()
    }
}
