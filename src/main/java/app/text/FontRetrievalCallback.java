/*
 * Turns a FontLoadCallback result into a TextAppearance update plus a ResourceCallback
 * notification. Both outcomes set fontLoaded, so later synchronous loads reuse the cached typeface
 * instead of retrying.
 */
package app.text;

import android.graphics.Typeface;

import app.util3.ResourceCallback;

import res.FontLoadCallback;

public final class FontRetrievalCallback extends FontLoadCallback {
    public final TextAppearance appearance;
    public final ResourceCallback callback;

    public FontRetrievalCallback(final TextAppearance textAppearance, final ResourceCallback loadFontCallback) {
        this.appearance = textAppearance;
        this.callback = loadFontCallback;
    }

    /**
     * The loaded face is re-created with the appearance's style before caching, and reported with
     * fontResolvedSynchronously false since it comes through the asynchronous load.
     */
    @Override
    public void onFontRetrieved(final Typeface typeface) {
        final TextAppearance appearance = this.appearance;

        appearance.typeface = Typeface.create(typeface, appearance.style);

        appearance.fontLoaded = true;
        this.callback.onFontRetrieved(appearance.typeface, false);
    }

    @Override
    public void onFontRetrievalFailed(final int reason) {
        this.appearance.fontLoaded = true;
        this.callback.onFontRetrievalFailed(reason);
    }
}
