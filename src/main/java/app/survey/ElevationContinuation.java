/*
 * Holds the resume point and last result for MapViewpointController.applyElevation, so that
 * suspend call can continue where it stopped.
 */
package app.survey;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for MapViewpointController.applyElevation.
public final class ElevationContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MapViewpointController repository;

    public ElevationContinuation(MapViewpointController mapRepository, Continuation continuation) {
        super(continuation);
        this.repository = mapRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which keeps the low bits as the resume point, then re-enters
        // applyElevation with this object. The other arguments passed are null, null and 0.
        this.label |= Integer.MIN_VALUE;
        return this.repository.applyElevation(null, null, 0.0F, this);
    }
}
