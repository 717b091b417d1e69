/*
 * Supplies the drawables and map symbols for the survey map screens. The icon helpers mutate a
 * drawable before tinting it. createGraphics turns survey paths into graphics overlays: a green
 * line for each path, plus a translucent buffered area for highlighted TimeValue2 paths. The
 * symbol fields are built once, when the object is first used. The getters at the end return those
 * same shared instances under role names, so changing a field's look changes every role that maps
 * to it.
 */
package app.survey

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.FragmentActivity
import com.esri.bralerio.R
import com.sytenix.Color
import com.sytenix.geometry.GeodeticCurveType
import com.sytenix.geometry.GeometryEngine
import com.sytenix.geometry.LinearUnit
import com.sytenix.geometry.LinearUnitId
import com.sytenix.mapping.symbology.SimpleFillSymbol
import com.sytenix.mapping.symbology.SimpleFillSymbolStyle
import com.sytenix.mapping.symbology.SimpleLineSymbol
import com.sytenix.mapping.symbology.SimpleLineSymbolStyle
import com.sytenix.mapping.symbology.SimpleMarkerSymbol
import com.sytenix.mapping.symbology.SimpleMarkerSymbolStyle
import com.sytenix.mapping.symbology.SimpleRenderer
import com.sytenix.mapping.view.Graphic
import com.sytenix.mapping.view.GraphicsOverlay
import ips.model.Planned
import ips.model.SurveyPath
import ips.model.TimeValue2

object MapSymbols {
    @JvmStatic
    fun createInsetDrawable(
        context: Context,
        icon: Drawable,
        insetDp: Float = 0.0f,
        tintColor: Int? = null
    ): InsetDrawable {
        // Converts insetDp to pixels with the display density, then truncates. For example, 8 dp
        // at density 2.75 gives 22 px, and the default of 0 dp gives no inset.
        val insetPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            insetDp,
            context.resources.displayMetrics
        ).toInt()
        // Mutating first gives this drawable its own state, so other drawables loaded from the
        // same resource keep their tint. With no tintColor, no tint is applied.
        if (tintColor != null) {
            icon.mutate()
            DrawableCompat.setTint(icon, tintColor)
        }
        // The icon is mirrored in right-to-left layouts. The inset applies to left and right only;
        // top and bottom stay 0.
        icon.isAutoMirrored = true
        return InsetDrawable(icon, insetPx, 0, insetPx, 0)
    }

    /** The menu icon tinted in the beacon form's accent colour, mutated first so icons sharing its state keep theirs. */
    @JvmStatic
    fun tintIcon(context: Context, icon: Drawable): Drawable =
        DrawableCompat.wrap(icon.mutate()).also { DrawableCompat.setTint(it, ContextCompat.getColor(context, R.color.cyan)) }

    /**
     * Returns overlays in path order. A highlighted TimeValue2 path adds its buffer overlay
     * followed by its line overlay, a Planned path adds just the line overlay, and any other state
     * adds nothing. An empty list gives an empty result.
     */
    @JvmStatic
    fun createGraphics(
        paths: List<SurveyPath>,
        highlighted: Boolean
    ): ArrayList<GraphicsOverlay> {
        val results: ArrayList<GraphicsOverlay> = ArrayList<GraphicsOverlay>()

        for (path in paths) {
            val colorProvider = GreenColorProvider
            // The provider is the lazy initializer, so each path creates its colour once, on first
            // .value, and shares it between the line and the fill.
            val lazyColor = lazy(colorProvider)
            val polyline = path.path.toPolyline()
            val pathOverlay = GraphicsOverlay()
            val symbol = SimpleLineSymbol(
                SimpleLineSymbolStyle.Solid,
                lazyColor.value,
                2f
            )
            (pathOverlay.graphics).add(Graphic(polyline, symbol))
            val state = path.state
            val overlaysToAdd: List<GraphicsOverlay> = when (state) {
                is Planned -> listOf(pathOverlay)
                is TimeValue2 -> if (highlighted) {
                    val highlightOverlay = GraphicsOverlay()
                    val fillSymbol =
                        SimpleFillSymbol(SimpleFillSymbolStyle.Solid, lazyColor.value, null)
                    // Builds a 1.5 metre geodetic buffer around the path line, which is drawn as
                    // the highlight area.
                    val bufferGeometry = GeometryEngine.bufferGeodeticOrNull(
                        polyline,
                        1.5,
                        LinearUnit(LinearUnitId.Meters),
                        Double.NaN,
                        GeodeticCurveType.ShapePreserving
                    )
                    // The fill comes from the overlay's renderer, not from the graphic, and the
                    // whole overlay is drawn at 30% opacity. It is listed before the line overlay
                    // in the result.
                    val renderer = SimpleRenderer(fillSymbol)
                    highlightOverlay.renderer = renderer
                    highlightOverlay.opacity = 0.3f
                    (highlightOverlay.graphics).add(Graphic(bufferGeometry))
                    listOf(highlightOverlay, pathOverlay)
                } else {
                    listOf(pathOverlay)
                }
                // PathState has no other kinds.
                else -> emptyList()
            }

            results.addAll(overlaysToAdd)
        }

        return results
    }

    @JvmStatic
    fun getScreenWidthUnits(activity: FragmentActivity): Double {
        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        // getRealMetrics measures the whole display, and the width in dp is divided by 5. For
        // example, 1080 px at density 2.5 is 432 dp, which gives 86.4.
        return displayMetrics.widthPixels / displayMetrics.density / 5.0
    }

    @JvmStatic
    val purpleLine: SimpleLineSymbol = SimpleLineSymbol(
        SimpleLineSymbolStyle.Solid,
        Color.fromRgba(130, 0, 130, 255),
        2.5f
    )

    @JvmStatic
    val purpleMarker: SimpleMarkerSymbol = SimpleMarkerSymbol(
        SimpleMarkerSymbolStyle.Circle,
        Color.fromRgba(130, 0, 130, 255),
        10f
    ).apply {
        outline = SimpleLineSymbol(
            SimpleLineSymbolStyle.Solid,
            Color.white,
            1.5f
        )
    }

    /**
     * The inverse of purpleMarker: a white fill with a purple outline.
     */
    val whiteMarker = SimpleMarkerSymbol(
        SimpleMarkerSymbolStyle.Circle,
        Color.white,
        10f
    ).apply {
        outline = SimpleLineSymbol(
            SimpleLineSymbolStyle.Solid,
            Color.fromRgba(130, 0, 130, 255),
            1.5f
        )
    }

    val magentaMarker = SimpleMarkerSymbol(
        SimpleMarkerSymbolStyle.Circle,
        Color.fromRgba(255, 0, 255, 255),
        10f
    ).apply {
        outline = SimpleLineSymbol(
            SimpleLineSymbolStyle.Solid,
            Color.white,
            1.5f
        )
    }

    /**
     * Dotted, and wider at 4 than the 2.5 solid purpleLine.
     */
    val purpleDotLine = SimpleLineSymbol(
        SimpleLineSymbolStyle.Dot,
        Color.fromRgba(130, 0, 130, 255),
        4f
    )

    val magentaDotLine = SimpleLineSymbol(
        SimpleLineSymbolStyle.Dot,
        Color.fromRgba(255, 0, 255, 255),
        4f
    )

    /**
     * Its green (0, 153, 0) is darker than GreenColorProvider's path colour (0, 180, 0).
     */
    val greenMarker = SimpleMarkerSymbol(
        SimpleMarkerSymbolStyle.Circle,
        Color.fromRgba(0, 153, 0, 255),
        10f
    ).apply {
        outline = SimpleLineSymbol(
            SimpleLineSymbolStyle.Solid,
            Color.white,
            1.5f
        )
    }

    val orangeMarker = SimpleMarkerSymbol(
        SimpleMarkerSymbolStyle.Circle,
        Color.fromRgba(240, 188, 91, 255),
        10f
    ).apply {
        outline = SimpleLineSymbol(
            SimpleLineSymbolStyle.Solid,
            Color.white,
            1.5f
        )
    }

    // The start and end markers of the survey path screen's selected path.
    val startSymbol get() = greenMarker
    val endSymbol get() = orangeMarker
    // The survey route's points (the current one highlighted) and its walked and walking segments.
    val pointMarker get() = purpleMarker
    val highlightedPointMarker get() = magentaMarker
    val routeLine get() = purpleLine
    val activeRouteLine get() = magentaDotLine
}
