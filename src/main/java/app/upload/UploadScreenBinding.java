package app.upload;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import com.esri.bralerio.R;

/**
 * The upload screen's views: the root and the notes field. It only stores references and binds no
 * data.
 */
public final class UploadScreenBinding {

    public final View root;

    public final EditText notes;

    public UploadScreenBinding(View root, EditText notes) {
        this.root = root;
        this.notes = notes;
    }

    public View getRoot() {
        return root;
    }

    public static UploadScreenBinding inflate(LayoutInflater inflater, ViewGroup container) {
        View root = inflater.inflate(R.layout.upload_screen, container, false);
        return new UploadScreenBinding(root, root.findViewById(R.id.upload_notes));
    }
}
