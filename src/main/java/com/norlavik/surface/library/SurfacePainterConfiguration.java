/*
 * Holds the paint settings and bitmaps used to draw the surface. Each PaintConfiguration keeps
 * optional paint attributes in boxed fields, where null means "not set", and applyTo copies only
 * the set ones onto an Android Paint. The outer class groups one PaintConfiguration per drawing
 * role plus six bitmaps, each reachable both as a public field and through a getter/setter pair.
 * No field has an initializer, so everything stays null until a caller assigns it.
 */
package com.norlavik.surface.library;

import android.graphics.Bitmap;
import android.graphics.Paint;

/**
 * This class stores the paint configurations and bitmaps used
 * when painting the surface.
 *
 */
public class SurfacePainterConfiguration {
	
	/**
	 * A partial set of Paint attributes. Boxed types (Float, Integer, Boolean) are used instead of
	 * primitives so that null can mean "leave this attribute as it is on the target Paint" rather
	 * than forcing a zero or false value.
	 */
	public static class PaintConfiguration {
		
		/**
		 * Null by default, like every attribute below; only attributes a caller assigns take part
		 * in applyTo.
		 */
		public Paint.Style style;
		public Float strokeWidth;
		public Integer dimensionPixelSize;
		public Integer color;
		public Float textSize;
		public Boolean antiAlias;
		public Paint.Join strokeJoin;
		public Paint.Cap strokeCap;
		/**
		 * Plain accessors with no validation; a setter accepts null, which turns that attribute
		 * off for later applyTo calls.
		 */
		public Boolean getAntiAlias() { return antiAlias; }
		public Integer getColor() { return color; }
		public Integer getDimensionPixelSize() { return dimensionPixelSize; }
		public Paint.Cap getStrokeCap() { return strokeCap; }
		public Paint.Join getStrokeJoin() { return strokeJoin; }
		public Float getStrokeWidth() { return strokeWidth; }
		public Paint.Style getStyle() { return style; }
		public Float getTextSize() { return textSize; }
		public void setAntiAlias(final Boolean antiAlias) { this.antiAlias = antiAlias; }
		public void setColor(final Integer color) { this.color = color; }
		public void setDimensionPixelSize(final Integer dimensionPixelSize) { this.dimensionPixelSize = dimensionPixelSize; }
		public void setStrokeCap(final Paint.Cap strokeCap) { this.strokeCap = strokeCap; }
		public void setStrokeJoin(final Paint.Join strokeJoin) { this.strokeJoin = strokeJoin; }
		public void setStrokeWidth(final Float strokeWidth) { this.strokeWidth = strokeWidth; }
		public void setStyle(final Paint.Style style) { this.style = style; }
		public void setTextSize(final Float textSize) { this.textSize = textSize; }
		
		/**
		 * Overlays this configuration onto an existing Paint instead of building a new one. Unset
		 * attributes keep whatever the paint already had, so applying two configurations one after
		 * the other layers them, with the later one winning where both set a value. Example: a
		 * paint with stroke width 3 and a configuration that sets only color keeps width 3 and
		 * gets the new color. The paint argument is dereferenced only when at least one attribute
		 * is set.
		 */
		public void applyTo(final Paint paint) {
			// The null check is needed before the call because passing a null Integer to
			// setColor(int) unboxes it and throws NullPointerException; the same holds for every
			// boxed attribute below.
			if (this.color != null) {
				paint.setColor(this.color);
			}
			if (this.style != null) {
				paint.setStyle(this.style);
			}
			if (this.antiAlias != null) {
				paint.setAntiAlias(this.antiAlias);
			}
			if (this.strokeWidth != null) {
				paint.setStrokeWidth(this.strokeWidth);
			}
			if (this.textSize != null) {
				paint.setTextSize(this.textSize);
			}
			// Cap and join are checked like the others, so a configuration without them leaves the
			// paint's current cap and join untouched.
			if (this.strokeCap != null) {
				paint.setStrokeCap(this.strokeCap);
			}
			if (this.strokeJoin != null) {
				paint.setStrokeJoin(this.strokeJoin);
			}
		}
		
	}
	
	/**
	 * One configuration per drawing role, read by the painter when it draws tiles, fills, the user
	 * position, zones, routes and debug text. A role left null has no configuration at all, not an
	 * empty one.
	 */
	public PaintConfiguration noTilePaintConfiguration;
	public PaintConfiguration solidFillPaintConfiguration;
	public PaintConfiguration solidRedFillPaintConfiguration;
	public PaintConfiguration userPositionCircleInlinePaintConfiguration;
	public PaintConfiguration zoneNamePaintConfiguration;
	public PaintConfiguration zonePaintFramePaintConfiguration;
	public PaintConfiguration zonePaintInnerPaintConfiguration;
	public PaintConfiguration routingPathPaintConfiguration;
	public PaintConfiguration largeCircleOutlinePaintConfiguration;
	public PaintConfiguration blackFillPaintConfiguration;
	public PaintConfiguration debugTextPaintConfiguration;
	/**
	 * Bitmaps for the navigation marker and the route start, end and floor-change symbols; they
	 * are held by reference and returned as is by the getters.
	 */
	public Bitmap navigationArrow;
	public Bitmap navigationPoint;
	public Bitmap routingStart;
	public Bitmap routingEnd;
	public Bitmap routingDown;
	public Bitmap routingUp;
	/**
	 * Getters return the stored object itself, so changing a returned PaintConfiguration also
	 * changes what later readers of this configuration see.
	 */
	public PaintConfiguration getBlackFillPaintConfiguration() { return blackFillPaintConfiguration; }
	public PaintConfiguration getDebugTextPaintConfiguration() { return debugTextPaintConfiguration; }
	public PaintConfiguration getLargeCircleOutlinePaintConfiguration() { return largeCircleOutlinePaintConfiguration; }
	public Bitmap getNavigationArrow() { return navigationArrow; }
	public Bitmap getNavigationPoint() { return navigationPoint; }
	public PaintConfiguration getNoTilePaintConfiguration() { return noTilePaintConfiguration; }
	public Bitmap getRoutingDown() { return routingDown; }
	public Bitmap getRoutingEnd() { return routingEnd; }
	public PaintConfiguration getRoutingPathPaintConfiguration() { return routingPathPaintConfiguration; }
	public Bitmap getRoutingStart() { return routingStart; }
	public Bitmap getRoutingUp() { return routingUp; }
	public PaintConfiguration getSolidFillPaintConfiguration() { return solidFillPaintConfiguration; }
	public PaintConfiguration getSolidRedFillPaintConfiguration() { return solidRedFillPaintConfiguration; }
	public PaintConfiguration getUserPositionCircleInlinePaintConfiguration() { return userPositionCircleInlinePaintConfiguration; }
	public PaintConfiguration getZoneNamePaintConfiguration() { return zoneNamePaintConfiguration; }
	public PaintConfiguration getZonePaintFramePaintConfiguration() { return zonePaintFramePaintConfiguration; }
	public PaintConfiguration getZonePaintInnerPaintConfiguration() { return zonePaintInnerPaintConfiguration; }
	/**
	 * Setters replace the stored reference without copying or checking it; passing null clears
	 * that role.
	 */
	public void setBlackFillPaintConfiguration(final PaintConfiguration blackFillPaintConfiguration) { this.blackFillPaintConfiguration = blackFillPaintConfiguration; }
	public void setDebugTextPaintConfiguration(final PaintConfiguration debugTextPaintConfiguration) { this.debugTextPaintConfiguration = debugTextPaintConfiguration; }
	public void setLargeCircleOutlinePaintConfiguration(final PaintConfiguration largeCircleOutlinePaintConfiguration) { this.largeCircleOutlinePaintConfiguration = largeCircleOutlinePaintConfiguration; }
	public void setNavigationArrow(final Bitmap navigationArrow) { this.navigationArrow = navigationArrow; }
	public void setNavigationPoint(final Bitmap navigationPoint) { this.navigationPoint = navigationPoint; }
	public void setNoTilePaintConfiguration(final PaintConfiguration noTilePaintConfiguration) { this.noTilePaintConfiguration = noTilePaintConfiguration; }
	public void setRoutingDown(final Bitmap routingDown) { this.routingDown = routingDown; }
	public void setRoutingEnd(final Bitmap routingEnd) { this.routingEnd = routingEnd; }
	public void setRoutingPathPaintConfiguration(final PaintConfiguration routingPathPaintConfiguration) { this.routingPathPaintConfiguration = routingPathPaintConfiguration; }
	public void setRoutingStart(final Bitmap routingStart) { this.routingStart = routingStart; }
	public void setRoutingUp(final Bitmap routingUp) { this.routingUp = routingUp; }
	public void setSolidFillPaintConfiguration(final PaintConfiguration solidFillPaintConfiguration) { this.solidFillPaintConfiguration = solidFillPaintConfiguration; }
	public void setSolidRedFillPaintConfiguration(final PaintConfiguration solidRedFillPaintConfiguration) { this.solidRedFillPaintConfiguration = solidRedFillPaintConfiguration; }
	public void setUserPositionCircleInlinePaintConfiguration(final PaintConfiguration userPositionCircleInlinePaintConfiguration) { this.userPositionCircleInlinePaintConfiguration = userPositionCircleInlinePaintConfiguration; }
	public void setZoneNamePaintConfiguration(final PaintConfiguration zoneNamePaintConfiguration) { this.zoneNamePaintConfiguration = zoneNamePaintConfiguration; }
	public void setZonePaintFramePaintConfiguration(final PaintConfiguration zonePaintFramePaintConfiguration) { this.zonePaintFramePaintConfiguration = zonePaintFramePaintConfiguration; }
	public void setZonePaintInnerPaintConfiguration(final PaintConfiguration zonePaintInnerPaintConfiguration) { this.zonePaintInnerPaintConfiguration = zonePaintInnerPaintConfiguration; }
	
}
