/*
 * Holds the resume point and last result for MapViewpointController.applyViewpoint.
 */
package app.survey;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for MapViewpointController.applyViewpoint.
public final class ScaleContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MapViewpointController state;

    public ScaleContinuation(MapViewpointController mapRepository, Continuation continuation) {
        super(continuation);
        this.state = mapRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Sets the sign bit of label, then re-enters applyViewpoint with this object. The other
        // arguments are null, null, 0.0 and false.
        return this.state.applyViewpoint(null, null, 0.0, false, this);
    }
}
