/*
 * Holds the state of FlowFactory.collectAll across a suspension. first is kept across it, result
 * takes the resumed value, and label's sign bit marks the re-entry.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectAllContinuation extends ContinuationImpl {
    public Object first;
    public Object result;
    public int label;

    public CollectAllContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return FlowFactory.collectAll(null, null, null, this);
    }
}
