/*
 * Declares fifteen typed view references and the IndoorViewModel slot for the map panel layout.
 * MapPanelBindingImpl maps the inflated views into array slots and passes them to this constructor
 * in the order listed. It then keeps those views in step with the model; inflate always returns
 * that implementation.
 */
package app.ui.mapbottom;

import app.survey.IndoorViewModel;

import android.view.LayoutInflater;

import com.esri.bralerio.R;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sytenix.mapping.view.MapView;
import com.esri.ipssetup.map.views.LocationTargetView;
import com.esri.ipssetup.map.views.MapBottomView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class AbstractMapPanelBinding extends ViewDataBinding {
    public static final int VERSION = 0;

    public final ImageView imageView;
    public final MapBottomView bottomView;
    public final TextView titleText;
    public final ExtendedFloatingActionButton addButton;
    public final RecyclerView itemList;
    public final TextView subtitleText;
    public final TextView infoText;
    public final FloatingActionButton actionFab;
    public final CardView infoCard;
    public final LocationTargetView targetView;
    public final FrameLayout overlayFrame;
    public final MapView mapView;
    public final TextView labelText;
    public final TextView captionText;
    public final TextView statusText;

    /**
     * Holds the current model. MapPanelBindingImpl writes it in setViewModel and reads it in
     * executeBindings and at click time. While it is null, every bound boolean falls back to false
     * and both clicks do nothing.
     */
    public IndoorViewModel viewModel;

    public AbstractMapPanelBinding(View view,
        ImageView imageView,
        MapBottomView bottomView,
        TextView titleText,
        ExtendedFloatingActionButton addButton,
        RecyclerView itemList,
        TextView subtitleText,
        TextView infoText,
        FloatingActionButton actionFab,
        CardView infoCard,
        LocationTargetView targetView,
        FrameLayout overlayFrame,
        MapView mapView,
        TextView labelText,
        TextView captionText,
        TextView statusText) {
        // The count 9 reserves local observer slots 0 to 8, one for each LiveData that
        // MapPanelBindingImpl registers in executeBindings.
        super(null, view, 9);
        this.imageView = imageView;
        this.bottomView = bottomView;
        this.titleText = titleText;
        this.addButton = addButton;
        this.itemList = itemList;
        this.subtitleText = subtitleText;
        this.infoText = infoText;
        this.actionFab = actionFab;
        this.infoCard = infoCard;
        this.targetView = targetView;
        this.overlayFrame = overlayFrame;
        this.mapView = mapView;
        this.labelText = labelText;
        this.captionText = captionText;
        this.statusText = statusText;
    }

    /**
     * In MapPanelBindingImpl this stores the model, sets dirty bit 512 and schedules a rebind; the
     * views keep their old values until that rebind runs.
     */
    public abstract void setViewModel(IndoorViewModel viewModel);

    public static AbstractMapPanelBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent and not attached, so the caller adds the returned root to its
        // hierarchy; layout params on the root are not resolved against a parent here.
        return new MapPanelBindingImpl(inflater.inflate(R.layout.map_panel, null, false));
    }
}
