/*
 * Converts between density-independent pixels and physical pixels using the system display
 * density, with 160 dpi as the baseline; at 320 dpi, 10 dp becomes 20 px.
 */
package com.norlavik.library.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class UnitConverter {
	
	public static float convertDpToPixel(float dp){
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		return dp * (densityDpi / 160f);
	}
	
	public static float convertPixelsToDp(float px){
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		int densityDpi = metrics.densityDpi;
		return  px / (densityDpi / 160f);
	}
}
