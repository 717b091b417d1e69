/*
 * Builds the default set of paint settings used to draw the map surface. Each call creates a new
 * SurfacePainterConfiguration and fills it with fresh paint objects for fills, text, outlines,
 * routing paths, the user position and zone polygons. Sizes are given in dp and converted to
 * pixels through UnitConverter, so they scale with screen density. A small drawn bitmap is used
 * for both the navigation arrow and the navigation point.
 */
package com.norlavik.surface.library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.norlavik.library.util.UnitConverter;

/**
 * Default Paint Configuration
 */
public class DefaultSurfacePainterConfiguration {

    /**
     * Returns a new object on each call, so a caller can change the result without affecting other
     * callers.
     */
    public static SurfacePainterConfiguration getConfiguration() {
        SurfacePainterConfiguration configuration = new SurfacePainterConfiguration();

        final SurfacePainterConfiguration.PaintConfiguration blackFillPaintConfiguration = new SurfacePainterConfiguration.PaintConfiguration();
        blackFillPaintConfiguration.setAntiAlias(false);
        // Colours use Android's #AARRGGBB form; this one is opaque black.
        blackFillPaintConfiguration.setColor(Color.parseColor("#ff000000"));
        blackFillPaintConfiguration.setStyle(Paint.Style.FILL);
        configuration.setBlackFillPaintConfiguration(blackFillPaintConfiguration);

        final SurfacePainterConfiguration.PaintConfiguration debugTextPaintConfiguration = new SurfacePainterConfiguration.PaintConfiguration();
        debugTextPaintConfiguration.setAntiAlias(true);
        debugTextPaintConfiguration.setStyle(Paint.Style.STROKE);
        debugTextPaintConfiguration.setColor(Color.parseColor("#ffff0000"));
        // Text size is in pixels after conversion, so 16 dp becomes 32 px on a screen with a
        // density of 2.
        debugTextPaintConfiguration.setTextSize(UnitConverter.convertDpToPixel(16f));
        configuration.setDebugTextPaintConfiguration(debugTextPaintConfiguration);

        final SurfacePainterConfiguration.PaintConfiguration largeCircleOutlinePaintConfiguration = new SurfacePainterConfiguration.PaintConfiguration();
        largeCircleOutlinePaintConfiguration.setColor(Color.parseColor("#ff000000"));
        largeCircleOutlinePaintConfiguration.setAntiAlias(true);
        largeCircleOutlinePaintConfiguration.setStyle(Paint.Style.STROKE);
        configuration.setLargeCircleOutlinePaintConfiguration(largeCircleOutlinePaintConfiguration);

        final SurfacePainterConfiguration.PaintConfiguration noTilePaintConfiguration = new SurfacePainterConfiguration.PaintConfiguration();
        noTilePaintConfiguration.setColor(Color.parseColor("#ffffffff"));
        noTilePaintConfiguration.setAntiAlias(false);
        noTilePaintConfiguration.setStyle(Paint.Style.FILL);
        configuration.setNoTilePaintConfiguration(noTilePaintConfiguration);

        final SurfacePainterConfiguration.PaintConfiguration routingPathPaintConfiguration = new SurfacePainterConfiguration.PaintConfiguration();
        routingPathPaintConfiguration.setAntiAlias(true);
        routingPathPaintConfiguration.setStyle(Paint.Style.FILL);
        routingPathPaintConfiguration.setColor(Color.parseColor("#ff0000ff"));
        // Stroke width is set even though the style is FILL; it only takes effect if the paint is
        // later drawn with a stroke style.
        routingPathPaintConfiguration.setStrokeWidth(UnitConverter.convertDpToPixel(4f));
        configuration.setRoutingPathPaintConfiguration(routingPathPaintConfiguration);

        final SurfacePainterConfiguration.PaintConfiguration solidFillPaintConfiguration = new SurfacePainterConfiguration.PaintConfiguration();
        solidFillPaintConfiguration.setAntiAlias(true);
        solidFillPaintConfiguration.setColor(Color.parseColor("#ff03abb4"));
        solidFillPaintConfiguration.setStyle(Paint.Style.FILL);
        configuration.setSolidFillPaintConfiguration(solidFillPaintConfiguration);

        final SurfacePainterConfiguration.PaintConfiguration solidRedFillPaintConfiguration = new SurfacePainterConfiguration.PaintConfiguration();
        solidRedFillPaintConfiguration.setAntiAlias(false);
        solidRedFillPaintConfiguration.setColor(Color.parseColor("#ffff0000"));
        solidRedFillPaintConfiguration.setStyle(Paint.Style.FILL);
        configuration.setSolidRedFillPaintConfiguration(solidRedFillPaintConfiguration);

        final SurfacePainterConfiguration.PaintConfiguration userPositionCircleInlinePaintConfiguration = new SurfacePainterConfiguration.PaintConfiguration();
        // Alpha 0x50 (80 of 255, about 31 percent) makes the position circle a see-through tint of
        // the same teal as the solid fill.
        userPositionCircleInlinePaintConfiguration.setColor(Color.parseColor("#5003abb4"));
        userPositionCircleInlinePaintConfiguration.setStyle(Paint.Style.FILL);
        userPositionCircleInlinePaintConfiguration.setAntiAlias(true);
        configuration.setUserPositionCircleInlinePaintConfiguration(userPositionCircleInlinePaintConfiguration);

        final SurfacePainterConfiguration.PaintConfiguration nameFencePaintConfiguration = new SurfacePainterConfiguration.PaintConfiguration();
        // A six-digit colour is parsed as fully opaque, so this equals the #ff000000 black used
        // above.
        nameFencePaintConfiguration.setColor(Color.parseColor("#000000"));
        nameFencePaintConfiguration.setAntiAlias(true);
        nameFencePaintConfiguration.setStyle(Paint.Style.STROKE);
        // Both the pixel size and the text size come from the same 480 dp, so zone names are drawn
        // very large in map units.
        nameFencePaintConfiguration.setDimensionPixelSize((int) UnitConverter.convertDpToPixel(480f));
        nameFencePaintConfiguration.setTextSize(UnitConverter.convertDpToPixel(480f));
        configuration.setZoneNamePaintConfiguration(nameFencePaintConfiguration);

        final SurfacePainterConfiguration.PaintConfiguration fencePolygonOutOfFrustumNearPaint = new SurfacePainterConfiguration.PaintConfiguration();
        fencePolygonOutOfFrustumNearPaint.setColor(Color.parseColor("#FFFF0000"));
        fencePolygonOutOfFrustumNearPaint.setAntiAlias(true);
        fencePolygonOutOfFrustumNearPaint.setStyle(Paint.Style.STROKE);
        fencePolygonOutOfFrustumNearPaint.setStrokeCap(Paint.Cap.ROUND);
        fencePolygonOutOfFrustumNearPaint.setStrokeJoin(Paint.Join.ROUND);
        fencePolygonOutOfFrustumNearPaint.setDimensionPixelSize((int) UnitConverter.convertDpToPixel(36f));
        configuration.setZonePaintFramePaintConfiguration(fencePolygonOutOfFrustumNearPaint);

        final SurfacePainterConfiguration.PaintConfiguration fencePolygonInnerPaint = new SurfacePainterConfiguration.PaintConfiguration();
        fencePolygonInnerPaint.setAntiAlias(true);
        // Alpha 0xA0 (160 of 255, about 63 percent) lets the map show through the red zone fill.
        fencePolygonInnerPaint.setColor(Color.parseColor("#A0FF0000"));
        fencePolygonInnerPaint.setStyle(Paint.Style.FILL);
        configuration.setZonePaintInnerPaintConfiguration(fencePolygonInnerPaint);

        // ARGB_8888 bitmaps start fully transparent, so only the circle drawn below is visible.
        Bitmap bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint arrowPaint = new Paint();
        arrowPaint.setColor(Color.parseColor("#005F6B"));
        arrowPaint.setAntiAlias(true);
        // Centre (25, 25) with radius 25 makes the disc touch all four edges of the 50×50 bitmap.
        canvas.drawCircle(25f, 25f, 25f, arrowPaint);

        // The same bitmap instance is set for both the arrow and the point, so drawing onto it
        // changes both.
        configuration.setNavigationArrow(bitmap);
        configuration.setNavigationPoint(bitmap);

        return configuration;
    }
}
