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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // ParcelCreators reads the value after this constructor, in the same form.
        dest.writeValue(value);
    }
}
