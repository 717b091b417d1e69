/*
 * Wraps another ResourceCallback so that a font arriving later is first applied to a given
 * TextPaint through its TextAppearance and then reported onward; failures go straight to the
 * wrapped callback.
 */
package app.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.util3.ResourceCallback;

public final class FallbackCallback extends ResourceCallback {
    public final TextAppearance appearance;
    public final Context context;
    public final TextPaint textPaint;
    public final ResourceCallback delegate;

    public FallbackCallback(final TextAppearance textAppearance, final Context context, final TextPaint textPaint, final ResourceCallback delegate) {
        this.appearance = textAppearance;
        this.context = context;
        this.textPaint = textPaint;
        this.delegate = delegate;
    }

    /**
     * The paint is updated before the delegate is told, so the delegate already sees the paint
     * carrying the new typeface, size and spacing.
     */
    @Override
    public void onFontRetrieved(final Typeface font, final boolean fontResolvedSynchronously) {
        this.appearance.applyFontToPaint(this.context, this.textPaint, font);
        this.delegate.onFontRetrieved(font, fontResolvedSynchronously);
    }

    @Override
    public void onFontRetrievalFailed(final int reason) {
        this.delegate.onFontRetrievalFailed(reason);
    }
}
