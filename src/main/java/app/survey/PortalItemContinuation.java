/*
 * Resume state for IndoorViewModel.loadPortalItemById, keeping the portal item, the resume label
 * and the last result across suspensions.
 */
package app.survey;

import com.sytenix.mapping.PortalItem;

public final class PortalItemContinuation extends p6.c_2 {
    public int label;
    public final IndoorViewModel outer;
    public PortalItem portalItem;
    public Object result;

    public PortalItemContinuation(IndoorViewModel vm, n6.d_2 completion) {
        super(completion);
        this.outer = vm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit of label marks this call as a resume of a suspended loadPortalItemById.
        label |= Integer.MIN_VALUE;
        return outer.loadPortalItemById(null, null, this);
    }
}
