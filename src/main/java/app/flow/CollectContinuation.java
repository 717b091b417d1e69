/*
 * Resumes SourceFlow.collect after a suspension. result takes the resumed value and value is kept
 * across it, and setting label's sign bit makes collect treat the call as a resumption of this
 * object.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CollectContinuation extends ContinuationImpl {
    public final SourceFlow flow;
    public int label;
    public Object value;
    public Object result;

    public CollectContinuation(SourceFlow sourceFlow, Continuation continuation) {
        super(continuation);
        this.flow = sourceFlow;
    }

    @Override
    public final Object invokeSuspend(Object nonVoid) {
        this.result = nonVoid;
        this.label |= Integer.MIN_VALUE;
        SourceFlow sourceFlow = this.flow;
        return sourceFlow.collect(null, this);
    }
}
