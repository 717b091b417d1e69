/*
 * Exposes a Chip to accessibility as virtual nodes: l lists the ids, and o fills in each node's
 * description, bounds and enabled state by id. All state is read from the first constructor
 * argument; the second goes to the superclass.
 */
package app.chip;

import C1.e_2;
import C1.k_2;

import L1.a_2;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.google.android.material.chip.Chip;

import java.util.ArrayList;

public final class ChipAccessibilityHelper extends a_2 {
    public final Chip chip;

    public ChipAccessibilityHelper(Chip chip, Chip chipView) {
        super(chipView);
        this.chip = chip;
    }

    @Override
    public final void l(ArrayList list) {
        list.add(0);
        Rect rect = Chip.r0;
        Chip chip = this.chip;
        if (chip.c()) {
            ChipDrawable chipDrawable = chip.y;
            // Id 0 is always listed. Id 1 is added only when chip.c() is true, chip.y is non-null
            // with C0 set, and c0 is non-null.
            if ((chipDrawable != null && chipDrawable.C0) && chip.c0 != null) {
                list.add(1);
            }
        }
    }

    @Override
    public final void o(int i, k_2 accessibilityNodeInfoCompat) {
        CharSequence emptyText = "";
        AccessibilityNodeInfo wrapped = accessibilityNodeInfoCompat.a;
        if (i == 1) {
            Chip chip = this.chip;
            CharSequence closeIconContentDescription = chip.getCloseIconContentDescription();
            if (closeIconContentDescription != null) {
                wrapped.setContentDescription(closeIconContentDescription);
            } else {
                CharSequence safeCharSequence = chip.getText();
                if (TextUtils.isEmpty(safeCharSequence)) {
                    safeCharSequence = emptyText;
                }
                // With no close-icon description, the label comes from a string resource formatted
                // with the chip text (or with "" when the text is null or empty), then trimmed.
                wrapped.setContentDescription(chip.getContext().getString(2131820883, safeCharSequence).trim());
            }
            wrapped.setBoundsInParent(Chip.a(chip));
            accessibilityNodeInfoCompat.b(e_2.e);
            wrapped.setEnabled(chip.isEnabled());
        } else {
            // Any id other than 1, including 0, gets an empty description and the Chip.r0 bounds.
            wrapped.setContentDescription(emptyText);
            wrapped.setBoundsInParent(Chip.r0);

        }
    }
}
