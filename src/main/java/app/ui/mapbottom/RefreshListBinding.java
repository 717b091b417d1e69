package app.ui.mapbottom;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Holds the root layout, list and swipe-refresh views of one layout. It only stores references and
 * binds no data.
 */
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
}
