/*
 * Holds the resume point and state for the static IndoorViewModel.selectFeatureInView.
 */
package app.survey;

import com.sytenix.data.Feature;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for IndoorViewModel.selectFeatureInView.
public final class FeatureContinuation extends ContinuationImpl {
    public Feature feature;
    public Object result;
    public int label;
    public final IndoorViewModel viewModel2;
    /**
     * Unlike viewModel2, which is fixed in the constructor, feature and viewModel are public and
     * not assigned in this class.
     */
    public IndoorViewModel viewModel;


    public FeatureContinuation(IndoorViewModel indoorViewModel, Continuation continuation) {
        super(continuation);
        this.viewModel2 = indoorViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters selectFeatureInView with the stored view
        // model, null, null, 0.0 and this object.
        this.label |= Integer.MIN_VALUE;
        return IndoorViewModel.selectFeatureInView(this.viewModel2, null, null, 0.0, this);
    }
}
