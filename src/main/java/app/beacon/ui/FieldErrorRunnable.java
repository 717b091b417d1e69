/*
 * When run, puts an error string from the owning fragment's context on the text layout, then makes
 * the layout wrap its content and strips the field's vertical padding.
 */
package app.beacon.ui;

import android.content.Context;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows the validation error on a text field (ValidationRunnable's kind 0, moved out of the merged
 * class).
 */
public final class FieldErrorRunnable implements Runnable {
    public final BeaconFragment owner;
    public final TextInputEditText view;
    public final TextInputLayout target;

    public FieldErrorRunnable(BeaconFragment beaconFragment, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        this.owner = beaconFragment;
        this.view = textInputEditText;
        this.target = textInputLayout;
    }

    public final void run() {
        Context context = this.owner.getContext();
        // A fragment with no context, such as one detached before this runs, yields a null
        // message, so setError shows no text.
        String string = context != null ? context.getString(2131820637) : null;
        this.target.setError(string);
        this.target.setErrorEnabled(true);
        // -2 is WRAP_CONTENT, so the layout grows to fit the error line.
        this.target.getLayoutParams().height = -2;
        // Only top and bottom padding are zeroed; left and right are kept.
        this.view.setPadding(this.view.getPaddingLeft(), 0, this.view.getPaddingRight(), 0);
    }
}
