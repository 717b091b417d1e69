package app.beacon.ui;

import android.content.Context;
import android.os.Handler;

import app.callback.ResultForwarder;
import app.futures.TaskRunnable;
import app.sync.ResultListener;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.Callable;

/**
 * Does one of two jobs chosen by kind: 0 shows a validation error on a text field, and 1 runs a
 * Callable and posts its result to a Handler.
 * Kind 0, the one the beacon form constructs, is FieldErrorRunnable.
 */
public final class ValidationRunnable implements Runnable {
    public final int kind;
    public Object owner;
    public Object target;
    public Object view;

    /**
     * Kind 1 only; owner, target and view must be assigned before run is called.
     */
    public ValidationRunnable() {
        this.kind = 1;
    }

    public ValidationRunnable(BeaconFragment beaconFragment, TextInputEditText textInputEditText, TextInputLayout textInputLayout) {
        this.kind = 0;
        this.owner = beaconFragment;
        this.view = textInputEditText;
        this.target = textInputLayout;
    }


    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = ((BeaconFragment) this.owner).getContext();
                // A detached fragment has no context, so the error text becomes null.
                String string = context != null ? context.getString(2131820637) : null;
                TextInputEditText textInputEditText = (TextInputEditText) this.view;
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                textInputLayout.setError(string);
                textInputLayout.setErrorEnabled(true);
                // -2 is WRAP_CONTENT, which lets the layout grow to fit the error line.
                textInputLayout.getLayoutParams().height = -2;
                // Top and bottom padding are zeroed; left and right padding are kept.
                textInputEditText.setPadding(textInputEditText.getPaddingLeft(), 0, textInputEditText.getPaddingRight(), 0);
                break;
            default:
                // A failing task hands on a null result.
                Object result = null;
                try {
                    result = ((Callable) this.target).call();
                } catch (Exception e) {
                }
                TaskRunnable taskRunnable = new TaskRunnable((ResultListener) (ResultForwarder) this.owner, 22, result);
                ((Handler) this.view).post(taskRunnable);
                break;
        }
    }
}
