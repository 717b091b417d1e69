/*
 * Forwards font load results to the TextLayoutHelper held as the owner of a MultiAdapter,
 * recalculating its layout only when updateTypeface reports a change; a failure installs the
 * fallback typeface instead. Setting cancelled stops both paths from touching the layout.
 */
package app.text;

import jvm.mapping.MultiAdapter;

import android.graphics.Typeface;

import app.util3.ResourceCallback;

import widget.TextLayoutHelper;

public final class TypefaceCallback extends ResourceCallback {
    public final Typeface fallbackTypeface;
    public final MultiAdapter brandImageView;
    /**
     * Checked on every callback; once set, any later result is ignored.
     */
    public boolean cancelled;

    public TypefaceCallback(final MultiAdapter adaptiveIconView, final Typeface fallbackTypeface) {
        this.fallbackTypeface = fallbackTypeface;
        this.brandImageView = adaptiveIconView;
    }

    @Override
    public void onFontRetrieved(final Typeface font, final boolean fontResolvedSynchronously) {
        if (!this.cancelled) {
            // The owner must be a TextLayoutHelper, or this cast throws ClassCastException.
            final TextLayoutHelper layout = (TextLayoutHelper) this.brandImageView.owner;
            if (layout.updateTypeface(font)) {
                layout.recalculate(false);
            }
        }
    }

    @Override
    public void onFontRetrievalFailed(final int reason) {
        if (!this.cancelled) {
            final TextLayoutHelper layout = (TextLayoutHelper) this.brandImageView.owner;

            if (layout.updateTypeface(this.fallbackTypeface)) {
                layout.recalculate(false);
            }
        }
    }

}
