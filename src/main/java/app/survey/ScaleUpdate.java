/*
 * Collector for scale values on the map screen. create unboxes each value into D$0, and
 * invokeSuspend runs once without suspending and returns Unit.
 */
package app.survey;

import app.melriria.MelriRiaController;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScaleUpdate extends SuspendLambda implements Function2<Double, Continuation<? super Unit>, Object> {
    public double D$0;
    public final MapScreenFragment this$0;

    @Override
    public final Object invoke(Double scale, Continuation<? super Unit> continuation) {
        return ((ScaleUpdate) create(scale, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public ScaleUpdate(MapScreenFragment mapScreenFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mapScreenFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        ScaleUpdate scaleUpdate = new ScaleUpdate(this.this$0, continuation);
        // Accepts any Number, so an Integer or Float is widened to double. A null value throws
        // NullPointerException.
        scaleUpdate.D$0 = ((Number) obj).doubleValue();
        return scaleUpdate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value holds a failure, before any field is read.
        ResultKt.throwOnFailure(obj);

        double scale = this.D$0;
        // Taken from the fragment's main view model on every emission rather than kept in this
        // object.
        MelriRiaController controller = this.this$0.getMainViewModel().positioningController;
        new Double(scale);
        controller.getClass();
        return Unit.INSTANCE;
    }
}
