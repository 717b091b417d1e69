/*
 * Holds the state of BeaconMapViewModel.refreshLayer while it is suspended, and result takes the
 * value the awaited call resumed with.
 */
package app.beacon.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LayerRefreshContinuation extends ContinuationImpl {
    public final BeaconMapViewModel viewModel;
    public int label;
    public BeaconMapViewModel model;
    public Object result;

    public LayerRefreshContinuation(BeaconMapViewModel beaconMapViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = beaconMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit tells refreshLayer that this call resumes the saved state
        // rather than starting afresh.
        this.label |= Integer.MIN_VALUE;
        BeaconMapViewModel beaconMapViewModel = this.viewModel;
        return beaconMapViewModel.refreshLayer(null, null, null, this);
    }
}
