/*
 * Holds the state of BeaconMapViewModel.saveFeature across a suspension, with the feature being
 * saved kept in feature, and result takes the value the awaited call resumed with.
 */
package app.beacon.ui;

import com.sytenix.data.ArcGISFeature;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeatureSaveContinuation extends ContinuationImpl {
    public final BeaconMapViewModel viewModel;
    public int label;
    public BeaconMapViewModel model;
    public ArcGISFeature feature;
    public Object result;

    public FeatureSaveContinuation(BeaconMapViewModel beaconMapViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = beaconMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on label marks re-entry, so saveFeature treats the call as a resumption of
        // this object.
        this.label |= Integer.MIN_VALUE;
        BeaconMapViewModel beaconMapViewModel = this.viewModel;
        return beaconMapViewModel.saveFeature(null, null, null, this);
    }
}
