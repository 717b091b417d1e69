/*
 * Holds the state of BeaconMapViewModel.syncLayer while it is suspended, and result takes the
 * value it resumes with.
 */
package app.beacon.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LayerSyncContinuation extends ContinuationImpl {
    public final BeaconMapViewModel viewModel;
    public int label;
    public BeaconMapViewModel model;
    public Object result;

    public LayerSyncContinuation(BeaconMapViewModel beaconMapViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = beaconMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit marks the call as a resumption of this continuation.
        this.label |= Integer.MIN_VALUE;
        return BeaconMapViewModel.syncLayer(this.viewModel, null, this);
    }
}
