/*
 * Creates FontResolver instances and offers plain int equality checks for weight and style.
 */
package app.font;

import android.content.Context;
import android.os.Build;

import app.loader.FontLoaderFactory;

public abstract class FontResolverFactory {
    public static final boolean isSameWeight(int i8, int i9) {
        return i8 == i9;
    }

    public static final boolean isSameStyle(int i8, int i9) {
        return i8 == i9;
    }

    public static final FontResolver createFontResolver(Context context) {
        FontLoaderFactory fontLoaderFactory = new FontLoaderFactory();
        context.getApplicationContext();
        // The weight adjustment comes from PositioningTableLoader.loader for this context only on
        // API 31 and later, and older versions get 0.
        FontResolver fontResolver = new FontResolver(fontLoaderFactory, new FontWeightInterceptor(Build.VERSION.SDK_INT >= 31 ? PositioningTableLoader.loader.getFontWeightAdjustment(context) : 0));
        return fontResolver;
    }
}
