/*
 * Resume state for the static IndoorViewModel.startSystemLocation, keeping the view model, the
 * location data source and the resume label across suspensions.
 */
package app.survey;

import com.sytenix.location.SystemLocationDataSource;

public final class StartLocationContinuation extends p6.c_2 {
    public IndoorViewModel parent;
    public SystemLocationDataSource dataSource;
    public int label;
    public final IndoorViewModel outer;
    public Object result;

    public StartLocationContinuation(IndoorViewModel vm, n6.d_2 completion) {
        super(completion);
        this.outer = vm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit marks a resume, and the call passes the owning view model back along with
        // this saved state.
        label |= Integer.MIN_VALUE;
        return IndoorViewModel.startSystemLocation(outer, this);
    }
}
