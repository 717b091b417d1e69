/*
 * Holds the resume point and state for IndoorViewModel.identifyFeature. This includes slots for a
 * point, a double, a feature layer, a map view, a feature and two untyped values.
 */
package app.survey;

import com.sytenix.data.Feature;
import com.sytenix.geometry.Point;
import com.sytenix.mapping.layers.FeatureLayer;
import com.sytenix.mapping.view.MapView;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for IndoorViewModel.identifyFeature.
public final class ViewModelContinuation extends ContinuationImpl {
    public double D$0;
    public Point point;
    public int label;
    public Object stateObject;
    public Object stateValue;
    public FeatureLayer data;
    public MapView mapView;
    public Feature feature;

    public Object result;
    public final IndoorViewModel this$0;
    /**
     * Every field except this$0 is public and starts unset, so identifyFeature can fill them
     * between suspensions.
     */
    public IndoorViewModel viewModel;


    public ViewModelContinuation(IndoorViewModel indoorViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = indoorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit of label, then re-enters identifyFeature on the stored view model with
        // null, 0.0, null, null and this object.
        return this.this$0.identifyFeature(null, 0.0, null, null, this);
    }
}
