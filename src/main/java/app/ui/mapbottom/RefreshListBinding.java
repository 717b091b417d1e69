/*
 * Holds the root, list and swipe-refresh views of the refresh_list layout, found once by id when
 * inflated. Unlike the data-binding classes in this package, it observes nothing and never
 * rebinds.
 */
package app.ui.mapbottom;

import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.esri.bralerio.R;

public final class RefreshListBinding {

    public final ConstraintLayout constraintLayout;

    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;

    public RefreshListBinding(ConstraintLayout rootView, RecyclerView recyclerView
            , SwipeRefreshLayout swipeRefresh) {
        this.constraintLayout = rootView;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
    }

    /**
     * Returns the same ConstraintLayout that inflate passed in as the root.
     */
    public ConstraintLayout getRoot() {
        return constraintLayout;
    }

    public static RefreshListBinding inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.refresh_list, null, false);
        // The root cast requires the layout's top view to be a ConstraintLayout. The findViewById
        // results are stored unchecked, so a missing id leaves that field null.
        return new RefreshListBinding((ConstraintLayout) root, root.findViewById(R.id.list_list),
                root.findViewById(R.id.list_swipe_refresh));
    }
}
