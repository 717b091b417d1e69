/*
 * Resume state for IndoorViewModel.fetchIndoorsMetadata, keeping the view model, loadable,
 * timestamp and resume label across suspensions.
 */
package app.survey;

import com.sytenix.Loadable;

public final class LoadableLoadContinuation extends p6.c_2 {
    public IndoorViewModel parent;
    public Object state;
    public int label;
    public final IndoorViewModel outer;
    public Loadable loadable;
    public Object result;
    public long timestamp;
    public Object input;

    public LoadableLoadContinuation(IndoorViewModel vm, n6.d_2 completion) {
        super(completion);
        this.outer = vm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.input = result;
        // The top bit flags a resume, so fetchIndoorsMetadata continues from this saved state,
        // with the incoming value stored in input.
        label |= Integer.MIN_VALUE;
        return outer.fetchIndoorsMetadata(null, null, this);
    }
}
