/*
 * Resume state for IndoorViewModel.loadServiceGeodatabase, keeping the geodatabase, the resume
 * label and the last result between suspensions.
 */
package app.survey;

import com.sytenix.data.ServiceGeodatabase;

public final class ServiceGeodatabaseContinuation extends p6.c_2 {
    public int label;
    public final IndoorViewModel outer;
    public ServiceGeodatabase geodatabase;
    public Object result;

    public ServiceGeodatabaseContinuation(IndoorViewModel vm, n6.d_2 completion) {
        super(completion);
        this.outer = vm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resume, so loadServiceGeodatabase continues from this saved state.
        label |= Integer.MIN_VALUE;
        return outer.loadServiceGeodatabase(null, this);
    }
}
