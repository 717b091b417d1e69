/*
 * Resumes RetryAction.emit after a suspension. previousAction and value are kept across it and
 * result takes the resumed value, and setting label's sign bit marks the call as a re-entry into
 * this continuation.
 */
package app.flow;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitWrapperContinuation extends ContinuationImpl {
    public final RetryAction action;
    public RetryAction previousAction;
    public int label;
    public Object result;
    public Object value;

    public EmitWrapperContinuation(RetryAction retryAction, Continuation continuation) {
        super(continuation);
        this.action = retryAction;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        RetryAction retryAction = this.action;
        return retryAction.emit(null, this);
    }
}
