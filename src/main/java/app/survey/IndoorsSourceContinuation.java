/*
 * Holds the resume point and state for the static IndoorViewModel.startIndoorsLocation, including
 * a slot for the location data source.
 */
package app.survey;

import com.sytenix.location.IndoorsLocationDataSource;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for IndoorViewModel.startIndoorsLocation.
public final class IndoorsSourceContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public IndoorsLocationDataSource source;
    public final IndoorViewModel viewModel2;
    /**
     * Like source, this field is public and not assigned in this class. Only viewModel2 is set in
     * the constructor.
     */
    public IndoorViewModel viewModel;


    public IndoorsSourceContinuation(IndoorViewModel indoorViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel2 = indoorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, keeping the resume point in the low bits, then re-enters
        // startIndoorsLocation with the stored view model, null and this object.
        this.label |= Integer.MIN_VALUE;
        return IndoorViewModel.startIndoorsLocation(this.viewModel2, null, this);
    }
}
