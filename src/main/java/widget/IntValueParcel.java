package widget;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state with an optional integer.
 */
public class IntValueParcel extends AbsSavedState {
    public Integer value;

    public IntValueParcel(Parcel in) {
        super(in, null);
    }
}
