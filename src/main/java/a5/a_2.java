/*
 * Wraps a Context in a theme overlay read from view attributes. It first reads the overlay theme
 * from array b. If that theme is set and not already the wrapper's theme, it builds a
 * ContextThemeWrapper and layers on a further style taken from array a.
 */
package a5;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.view.ContextThemeWrapper;

public abstract class a_2 {
    public static final int[] a = {android.R.attr.theme, 2130904267};
    public static final int[] b = {2130903842};

    public static Context a(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, b, defStyleAttr, defStyleRes);
        // Zero means no overlay theme was given, so the original context is returned unchanged.
        int resourceId = obtainStyledAttributes.getResourceId(0, 0);
        obtainStyledAttributes.recycle();
        // An existing wrapper that already uses the same theme is reused, so repeated calls do not
        // stack identical wrappers.
        boolean isWrapped = context instanceof ContextThemeWrapper && ((ContextThemeWrapper) context).getThemeResId() == resourceId;
        if (resourceId != 0 && !isWrapped) {
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, resourceId);
            TypedArray obtainStyledAttributes2 = context.obtainStyledAttributes(attrs, a);
            int resourceId2 = obtainStyledAttributes2.getResourceId(0, 0);
            int resourceId3 = obtainStyledAttributes2.getResourceId(1, 0);
            obtainStyledAttributes2.recycle();
            // android:theme takes priority; the second attribute of array a is used only when
            // android:theme is unset.
            if (resourceId2 == 0) {
                resourceId2 = resourceId3;
            }
            if (resourceId2 != 0) {
                // Passing true lets this style override values the overlay theme already set.
                contextThemeWrapper.getTheme().applyStyle(resourceId2, true);
            }
            return contextThemeWrapper;
        }
        return context;
    }
}
