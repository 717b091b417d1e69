/*
 * Reads a text appearance style once into fields and applies them to TextPaint objects. A typeface
 * comes from a font resource loaded synchronously, from the family name or generic family, or from
 * an asynchronous FontResources load that reports through callbacks. The typeface and fontLoaded
 * fields are shared state between these paths and the callbacks. updateDrawState builds on
 * updateMeasureState, which resolves the font and sets up the paint through applyFontToPaint.
 */
package app.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Log;
import android.util.TypedValue;

import app.util3.ColorResources;
import app.util3.FontWeightAdjuster;
import app.util3.ResourceCallback;

import res.FontLoadCallback;
import res.FontResources;

import styles.StyleableAttrs;

public final class TextAppearance {

    private static final String TAG = "TextAppearance";


    public Typeface typeface;


    /**
     * Once true, loadFontTypeface returns the cached typeface and loadFontAsync reports it at
     * once; it is set after a load succeeds or fails, or when fontResId is 0.
     */
    public boolean fontLoaded = false;

    public float textSize;
    public final float shadowDx;

    public final float shadowDy;


    public final float shadowRadius;


    public final boolean hasLetterSpacing;


    public final float letterSpacing;

    public final int style;
    public final String fontFamilyName;
    public final int fontResId;
    public final ColorStateList textColor;

    public final ColorStateList shadowColor;

    public final int fontFamily;

    public TextAppearance(final Context context, final int resourceId) {

        // Indices are positions within StyleableAttrs.TEXT_APPEARANCE; absent entries take the
        // given defaults, such as 0 for size and style and 1 for fontFamily.
        final TypedArray a = context.obtainStyledAttributes(resourceId, StyleableAttrs.TEXT_APPEARANCE);

        this.textSize = a.getDimension(0, 0.0f);

        this.textColor = ColorResources.getColorStateList(context, a, 3);

        ColorResources.getColorStateList(context, a, 4);


        ColorResources.getColorStateList(context, a, 5);


        this.style = a.getInt(2, 0);

        this.fontFamily = a.getInt(1, 1);

        // Index 12 if present, otherwise index 10
        final int ts = !a.hasValue(12) ? 10 : 12;
        // The chosen index yields both a resource id and a string, so one attribute can name a
        // font as a resource or as a family name; with no resource, fontResId is 0.
        this.fontResId = a.getResourceId(ts, 0);

        this.fontFamilyName = a.getString(ts);

        a.getBoolean(14, false);

        this.shadowColor = ColorResources.getColorStateList(context, a, 6);


        this.shadowDx = a.getFloat(7, 0.0f);


        this.shadowDy = a.getFloat(8, 0.0f);


        this.shadowRadius = a.getFloat(9, 0.0f);

        a.recycle();


        final TypedArray a2 = context.obtainStyledAttributes(resourceId, StyleableAttrs.TEXT_APPEARANCE_SPACING);

        // Records whether spacing was set at all, so applyFontToPaint leaves a paint's existing
        // spacing alone otherwise.
        this.hasLetterSpacing = a2.hasValue(0);

        this.letterSpacing = a2.getFloat(0, 0.0f);
        a2.recycle();
    }


    /**
     * Does nothing if a typeface is already cached. Otherwise tries the family name with the
     * style, then maps fontFamily 1, 2, 3 to sans-serif, serif and monospace and anything else to
     * the default face. Example: no family name, fontFamily 2, style 1 gives a bold serif face.
     */
    public void resolveTypeface() {
        if (this.typeface == null) {
            if (this.fontFamilyName != null) {
                this.typeface = Typeface.create(this.fontFamilyName, this.style);
            }
            if (this.typeface == null) {
                switch (this.fontFamily) {
                    case 1:
                        this.typeface = Typeface.SANS_SERIF;
                        break;

                    case 2:
                        this.typeface = Typeface.SERIF;
                        break;

                    case 3:
                        this.typeface = Typeface.MONOSPACE;
                        break;

                    default:
                        this.typeface = Typeface.DEFAULT;
                        break;
                }

                this.typeface = Typeface.create(this.typeface, this.style);
            }
        }
    }


    /**
     * Loads fontResId synchronously with no callback and re-applies the style; a restricted
     * context, a null result or an exception all end in resolveTypeface. fontLoaded is set on
     * every path, so this method tries the resource only once.
     */
    public Typeface loadFontTypeface(final Context context) {
        if (this.fontLoaded) {
            return this.typeface;
        }

        if (!context.isRestricted()) {
            try {
                this.typeface = context.isRestricted() ? null : FontResources.loadFont(context, this.fontResId, new TypedValue(), 0, null, false, false);

                if (this.typeface != null) {
                    this.typeface = Typeface.create(this.typeface, this.style);
                }
            } catch (final Resources.NotFoundException | UnsupportedOperationException e) {
                // Ignored: resolveTypeface() below supplies a fallback
            } catch (final Exception e) {
                Log.d(TAG, "Error loading font " + this.fontFamilyName, e);
            }
        }
        this.resolveTypeface();
        this.fontLoaded = true;

        return this.typeface;
    }


    /**
     * First settles a typeface synchronously where it can; if fontLoaded is then set (always with
     * fontResId 0, or after loadFontTypeface), the callback hears at once with true. Otherwise a
     * FontRetrievalCallback finishes later; a restricted context dispatches failure -4 through it,
     * a missing resource reports 1 and other errors -3, each also setting fontLoaded.
     */
    public void loadFontAsync(final Context context, final ResourceCallback callback) {
        if (this.hasFontResource(context)) {
            this.loadFontTypeface(context);
        } else {
            this.resolveTypeface();
        }

        if (this.fontResId == 0) {
            this.fontLoaded = true;
        }

        if (this.fontLoaded) {
            callback.onFontRetrieved(this.typeface, true);
            return;
        }

        try {
            final FontLoadCallback fontCallback = new FontRetrievalCallback(this, callback);
            if (context.isRestricted()) {
                fontCallback.dispatchFailure(-4);
            } else {
                FontResources.loadFont(context, this.fontResId, new TypedValue(), 0, fontCallback, false, false);
            }
        } catch (final Resources.NotFoundException e) {
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        } catch (final Exception e) {
            Log.d(TAG, "Error loading font " + this.fontFamilyName, e);
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }


    public boolean hasFontResource(final Context context) {
        return (this.fontResId != 0) && (!context.isRestricted()) && (FontResources.loadFont(context, this.fontResId, new TypedValue(), 0, null, false, true) != null);
    }


    /**
     * Colours are picked for the paint's drawableState, falling back to each list's default; no
     * text colour gives opaque black (-16777216 is 0xFF000000), no shadow colour gives 0, fully
     * transparent.
     */
    public void updateDrawState(final Context context, final TextPaint drawState, final ResourceCallback callback) {
        this.updateMeasureState(context, drawState, callback);
        final int c = (this.textColor != null) ? this.textColor.getColorForState(drawState.drawableState, this.textColor.getDefaultColor()) : -16777216;
        drawState.setColor(c);

        final int sc = (this.shadowColor != null) ? this.shadowColor.getColorForState(drawState.drawableState, this.shadowColor.getDefaultColor()) : 0;
        drawState.setShadowLayer(this.shadowRadius, this.shadowDx, this.shadowDy, sc);
    }


    /**
     * With no synchronous font, the paint gets the fallback face now, and a font arriving later is
     * applied to this same paint by FallbackCallback before the caller's callback is told.
     */
    public void updateMeasureState(final Context context, final TextPaint paint, final ResourceCallback callback) {
        if (this.hasFontResource(context)) {
            this.applyFontToPaint(context, paint, this.loadFontTypeface(context));
        } else {
            this.resolveTypeface();
            this.applyFontToPaint(context, paint, this.typeface);
            this.loadFontAsync(context, new FallbackCallback(this, context, paint, callback));
        }
    }


    public void applyFontToPaint(final Context context, final TextPaint textPaint, Typeface font) {
        final Typeface typeface = FontWeightAdjuster.adjust(context.getResources().getConfiguration(), font);
        if (typeface != null) {
            font = typeface;
        }
        textPaint.setTypeface(font);

        // Only style bits the face lacks are faked. Example: style 3 (bold italic) on a face of
        // style 1 leaves 2, so no fake bold but a -0.25 skew.
        final int newStyle = this.style & (~font.getStyle());
        textPaint.setFakeBoldText((newStyle & Typeface.BOLD) != 0);
        textPaint.setTextSkewX(((newStyle & Typeface.ITALIC) != 0) ? -0.25f : 0);
        textPaint.setTextSize(this.textSize);

        if (this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
