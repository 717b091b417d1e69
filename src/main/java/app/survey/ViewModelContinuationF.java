/*
 * Holds the resume point and last result for IndoorViewModel.stopLocationSources.
 */
package app.survey;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for IndoorViewModel.stopLocationSources.
public final class ViewModelContinuationF extends ContinuationImpl {
    public Object result;
    public int label;
    public final IndoorViewModel viewModel;


    public ViewModelContinuationF(IndoorViewModel indoorViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = indoorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping the resume point in the low bits, then re-enters
        // stopLocationSources with this object as its only argument.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.stopLocationSources(this);
    }
}
