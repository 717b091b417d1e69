/*
 * Holds the state of BeaconMapViewModel.queryLayer while it is suspended, including the layer it
 * works on, and result takes the value it resumes with.
 */
package app.beacon.ui;

import com.sytenix.mapping.layers.FeatureLayer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeatureLayerContinuation extends ContinuationImpl {
    public final BeaconMapViewModel viewModel;
    public int label;
    public BeaconMapViewModel model;
    public FeatureLayer layer;
    public Object result;

    public FeatureLayerContinuation(BeaconMapViewModel beaconMapViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = beaconMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit flags a resumption, so queryLayer continues from the saved
        // label rather than treating this as a first call.
        this.label |= Integer.MIN_VALUE;
        return BeaconMapViewModel.queryLayer(this.viewModel, this);
    }
}
