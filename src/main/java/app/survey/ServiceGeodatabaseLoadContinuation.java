/*
 * Resume state for IndoorViewModel.queryTransmitterCount, keeping its name, timeout, attempt and
 * geodatabase fields across suspensions.
 */
package app.survey;

import com.sytenix.data.ServiceGeodatabase;

public final class ServiceGeodatabaseLoadContinuation extends p6.c_2 {
    public int label;
    public final IndoorViewModel outer;
    public String name;
    public long timeout;
    public int attempt;
    public ServiceGeodatabase geodatabase;
    public Object result;

    public ServiceGeodatabaseLoadContinuation(IndoorViewModel vm, n6.d_2 completion) {
        super(completion);
        this.outer = vm;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The top bit flags a resume; queryTransmitterCount then reads its saved arguments from
        // this object.
        label |= Integer.MIN_VALUE;
        return outer.queryTransmitterCount(null, null, null, 0, this);
    }
}
