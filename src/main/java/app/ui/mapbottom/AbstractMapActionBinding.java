/*
 * Declares the typed view references and the model slot for the map action layout. The constructor
 * only stores views that a subclass has already located. inflate always returns
 * MapActionBindingImpl, which does all observing and rebinding.
 */
package app.ui.mapbottom;

import android.view.LayoutInflater;

import com.esri.bralerio.R;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenix.mapping.view.MapView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.survey.map.SurveyMapViewModel;

public abstract class AbstractMapActionBinding extends ViewDataBinding {
    public static final int VERSION = 0;

    public final MaterialButton actionButton;
    public final ExtendedFloatingActionButton expandFab;
    public final RecyclerView leftList;
    public final MapView mapView;
    public final RecyclerView rightList;
    public final TextView titleText;

    /**
     * Holds the current model. MapActionBindingImpl writes it in setViewModel and reads it during
     * executeBindings and again at click time.
     */
    public SurveyMapViewModel sheetViewModel;

    public AbstractMapActionBinding(View view,
        MaterialButton actionButton,
        ExtendedFloatingActionButton expandFab,
        RecyclerView leftList,
        MapView mapView,
        RecyclerView rightList,
        TextView titleText) {
        // No binding component is passed, and 2 reserves local observer slots 0 and 1, which
        // MapActionBindingImpl uses for its two observed LiveData values.
        super(null, view, 2);
        this.actionButton = actionButton;
        this.expandFab = expandFab;
        this.leftList = leftList;
        this.mapView = mapView;
        this.rightList = rightList;
        this.titleText = titleText;
    }

    public abstract void setViewModel(SurveyMapViewModel viewModel);

    public static AbstractMapActionBinding inflate(LayoutInflater inflater) {
        // The layout is inflated without a parent and is not attached, so the caller must add the
        // returned root to a view hierarchy itself.
        return new MapActionBindingImpl(inflater.inflate(R.layout.map_action, null, false));
    }
}
