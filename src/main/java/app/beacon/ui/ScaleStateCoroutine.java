/*
 * Coroutine body run for each scale value it is handed. create stores the value, and invokeSuspend
 * reads it together with the view model's formState, then returns Unit without suspending.
 */
package app.beacon.ui;

import app.melriria.MelriRiaController;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScaleStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BeaconFragment owner;
    public double scale;

    public ScaleStateCoroutine(BeaconFragment beaconFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = beaconFragment;
    }


    public final Continuation create(Object obj, Continuation continuation) {
        ScaleStateCoroutine scaleStateCoroutine = new ScaleStateCoroutine(this.owner, continuation);
        // Any boxed Number is accepted and widened, so an Integer 2000 is stored as 2000.0.
        scaleStateCoroutine.scale = ((Number) obj).doubleValue();
        return scaleStateCoroutine;
    }


    public final Object invoke(Object obj, Object obj2) {
        double dDoubleValue = ((Number) obj).doubleValue();
        Continuation continuation = (Continuation) obj2;
        // Each call builds a new instance through create and runs its body at once, and this
        // object acts as the factory for those instances.
        ScaleStateCoroutine scaleStateCoroutine = (ScaleStateCoroutine) create(Double.valueOf(dDoubleValue), continuation);
        Unit unit = Unit.INSTANCE;
        scaleStateCoroutine.invokeSuspend(unit);
        return unit;
    }


    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before scale is read.
        ResultKt.throwOnFailure(obj);
        double d = this.scale;
        // The scale is read but not passed on to the floor picker.
        MelriRiaController melriRiaController = this.owner.getViewModel().formState;
        return Unit.INSTANCE;
    }
}
