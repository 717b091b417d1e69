/*
 * Resumes TransformedFlow.collect after a suspension, keeping a RetryAction across it. result
 * takes the resumed value, and the sign bit set on label tells collect this is a re-entry with
 * saved state, not a fresh call.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectOwnerContinuation extends ContinuationImpl {
    public final TransformedFlow flow;
    public int label;
    public RetryAction retryAction;
    public Object result;

    public CollectOwnerContinuation(TransformedFlow transformedFlow, Continuation continuation) {
        super(continuation);
        this.flow = transformedFlow;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        TransformedFlow transformedFlow = this.flow;
        return transformedFlow.collect(null, this);
    }
}
