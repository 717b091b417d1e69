/*
 * Resets a text field once its error no longer applies: run clears the error on the
 * TextInputLayout through AppUtilsKt, then sets the layout's height to a fixed dimension resource
 * read from the owner fragment's resources. Both modes take the same steps. ValidationTextWatcher
 * posts mode 0 for empty text and mode 1 when a format matches.
 */
package app.beacon.ui;

import app.util3.AppUtilsKt;
import com.google.android.material.textfield.TextInputLayout;

public final class ErrorLayoutRunnable implements Runnable {
    public final BeaconFragment owner;
    public final TextInputLayout layout;
    public final int mode;

    public ErrorLayoutRunnable(TextInputLayout textInputLayout, BeaconFragment beaconFragment, int i8) {
        this.mode = i8;
        this.layout = textInputLayout;
        this.owner = beaconFragment;
    }


    public final void run() {
        switch (this.mode) {
            case 0:
                TextInputLayout textInputLayout = this.layout;
                AppUtilsKt.clearTextInputError(textInputLayout);
                textInputLayout.getLayoutParams().height = this.owner.getResources().getDimensionPixelSize(2131099734);
                break;
            default:
                TextInputLayout textInputLayout2 = this.layout;
                AppUtilsKt.clearTextInputError(textInputLayout2);
                textInputLayout2.getLayoutParams().height = this.owner.getResources().getDimensionPixelSize(2131099734);
                break;
        }
    }
}
