/*
 * Finds the progress bar, check mark and state text inside an already inflated view and keeps them
 * in final fields; the constructor is private, so bind is the only way to get an instance.
 */
package app.api;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.esri.bralerio.R;

/**
 * The views of layout stateful_dialog. bind throws when one is missing, naming it.
 */
public final class StatefulDialogBinding {

    public final View root;
    public final ProgressBar progressBar;
    public final ImageView checkMark;
    public final TextView stateTextView;

    private StatefulDialogBinding(View root, ProgressBar progressBar, ImageView checkMark, TextView stateTextView) {
        this.root = root;
        this.progressBar = progressBar;
        this.checkMark = checkMark;
        this.stateTextView = stateTextView;
    }

    public static StatefulDialogBinding bind(View root) {
        // All three ids are checked before any view is stored, so the constructor never receives a
        // null view; each view is then looked up a second time.
        int[] ids = {R.id.progressBar, R.id.checkMark, R.id.stateTextView};
        for (int id : ids) {
            if (root.findViewById(id) == null) {
                // getResourceName turns the missing numeric id into its full resource name for the
                // message.
                throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
            }
        }
        return new StatefulDialogBinding(root, root.findViewById(R.id.progressBar), root.findViewById(R.id.checkMark), root.findViewById(R.id.stateTextView));
    }
}
