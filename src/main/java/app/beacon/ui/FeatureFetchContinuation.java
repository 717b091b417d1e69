/*
 * Holds the state of BeaconMapViewModel.fetchFeature while it is suspended, and result takes the
 * value it resumes with.
 */
package app.beacon.ui;

import com.sytenix.data.Feature;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class FeatureFetchContinuation extends ContinuationImpl {
    public final BeaconMapViewModel viewModel;
    public int label;
    public BeaconMapViewModel model;
    public Feature feature;
    public Object result;

    public FeatureFetchContinuation(BeaconMapViewModel beaconMapViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = beaconMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit set on label marks a resumption, so fetchFeature treats the call as
        // re-entry with this object.
        this.label |= Integer.MIN_VALUE;
        return BeaconMapViewModel.fetchFeature(this.viewModel, null, this);
    }
}
