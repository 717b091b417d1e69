/*
 * Resumes FlowTarget.emit after a suspension, keeping previousTarget across it. result takes the
 * resumed value, and label's sign bit marks the call as a re-entry.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TargetEmitContinuation extends ContinuationImpl {
    public final FlowTarget target;
    public int label;
    public Object result;
    public FlowTarget previousTarget;

    public TargetEmitContinuation(FlowTarget flowTarget, Continuation continuation) {
        super(continuation);
        this.target = flowTarget;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        this.label |= Integer.MIN_VALUE;
        return this.target.emit(null, this);
    }
}
