/*
 * Holds the state of BeaconMapViewModel.loadState while it is suspended, and result takes the
 * value it resumes with.
 */
package app.beacon.ui;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ViewModelContinuation extends ContinuationImpl {
    public final BeaconMapViewModel viewModel;
    public int label;
    public BeaconMapViewModel model;
    public Object result;

    public ViewModelContinuation(BeaconMapViewModel beaconMapViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = beaconMapViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting label's sign bit marks the call as a resumption, so loadState continues from
        // this saved state.
        this.label |= Integer.MIN_VALUE;
        return BeaconMapViewModel.loadState(this.viewModel, this);
    }
}
