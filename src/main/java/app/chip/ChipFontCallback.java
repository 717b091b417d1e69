/*
 * Forwards font-load results either to a Chip (kind 0) or to a holder object whose drawable is
 * refreshed. For kind 0 only b acts: it re-applies the text and requests layout. For other kinds,
 * a (and b when no relayout is required) sets the holder's d flag and, when its e lookup yields a
 * drawable, calls z() and invalidateSelf() on it.
 */
package app.chip;

import O4.h;
import O4.i;

import android.graphics.Typeface;

import com.google.android.material.chip.Chip;

import app.util3.w5_2;

public final class ChipFontCallback extends w5_2 {
    // kind 0: target is a Chip; any other kind: target is a text helper
    public final int kind;
    public final Object target;

    public ChipFontCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    private final void noop(int state) {
    }

    @Override
    public final void a(int state) {
        switch (kind) {
            case 0:
                break;
            default:
                i holder = (i) target;
                // The flag is set before the drawable lookup, so it stays set even when no
                // drawable is returned.
                holder.d = true;
                h intermediateDrawableCallback = (h) holder.e.get();
                if (intermediateDrawableCallback == null) {
                    return;
                }
                ChipDrawable chip = (ChipDrawable) intermediateDrawableCallback;
                chip.z();
                chip.invalidateSelf();
                break;
        }
    }

    @Override
    public final void b(Typeface typeface, boolean requiresRelayout) {
        switch (kind) {
            case 0:
                Chip chip = (Chip) target;
                ChipDrawable chipDrawable = chip.y;
                // Uses the drawable's w0 when its v1 flag is set, otherwise re-sets the chip's
                // current text.
                chip.setText(chipDrawable.v1 ? chipDrawable.w0 : chip.getText());
                chip.requestLayout();
                chip.invalidate();
                break;
            default:
                // When requiresRelayout is true the holder is left untouched, d included.
                if (!requiresRelayout) {
                    i holder = (i) target;
                    holder.d = true;
                    h intermediateDrawableCallback = (h) holder.e.get();
                    if (intermediateDrawableCallback != null) {
                        ChipDrawable drawable = (ChipDrawable) intermediateDrawableCallback;
                        drawable.z();
                        drawable.invalidateSelf();
                        break;
                    }
                }
            break;
        }
    }
}
