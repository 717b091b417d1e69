package state;

import android.os.Parcel;

import androidx.customview.view.AbsSavedState;

/**
 * Saved view state with an integer.
 */
public class ParcelWithInt extends AbsSavedState {
    public int value;

    public ParcelWithInt(Parcel in) {
        super(in, null);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // ParcelCreators reads the value after this constructor, in the same form.
        dest.writeInt(value);
    }
}
