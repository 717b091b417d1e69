/*
 * Checks a text field against UUID formats as the user types. After each change it posts to the
 * field either ErrorLayoutRunnable, which resets the layout, or a FieldErrorRunnable built from
 * the same fragment, field and layout. Empty text always resets; otherwise matchUuidFormats
 * decides.
 */
package app.beacon.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Iterator;
import java.util.List;

public final class ValidationTextWatcher implements TextWatcher {
    public final TextInputEditText editText;
    public final BeaconFragment owner;
    public final TextInputLayout layout;

    public ValidationTextWatcher(BeaconFragment beaconFragment, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        this.editText = textInputEditText;
        this.owner = beaconFragment;
        this.layout = textInputLayout;
    }


    public final void afterTextChanged(Editable editable) {
        // String.valueOf turns a null Editable into the text "null", which is not empty and so
        // goes on to matching.
        String valueOf = String.valueOf(editable);
        int length = valueOf.length();
        TextInputEditText textInputEditText = this.editText;
        TextInputLayout textInputLayout = this.layout;
        BeaconFragment beaconFragment = this.owner;
        if (length == 0) {
            // The work is posted rather than done inline, so the layout change runs later on the
            // UI thread, after this callback returns.
            textInputEditText.post(new ErrorLayoutRunnable(textInputLayout, beaconFragment, 0));
            return;
        }
        beaconFragment.getViewModel();
        List<Boolean> listValidate = beaconFragment.getViewModel().matchUuidFormats(valueOf);
        // Any true result resets the layout; otherwise the error is shown.
        if (!listValidate.isEmpty()) {
            Iterator<Boolean> iterator = listValidate.iterator();
            while (iterator.hasNext()) {
                // For results [false, true] the loop stops at the second entry and posts mode 1,
                // while [false, false] or an empty list falls through to the error.
                if (iterator.next()) {
                    textInputEditText.post(new ErrorLayoutRunnable(textInputLayout, beaconFragment, 1));
                    return;
                }
            }
        }
        textInputEditText.post(new FieldErrorRunnable(beaconFragment, textInputEditText, textInputLayout));
    }


    public final void beforeTextChanged(CharSequence charSequence, int i8, int i9, int i10) {
    }


    public final void onTextChanged(CharSequence charSequence, int i8, int i9, int i10) {
    }
}
