/*
 * Runs once for each navigating flag it is handed. A false value, meaning the map is not
 * navigating, makes the view model's form state refresh the nearest facility, and true does
 * nothing.
 */
package app.beacon.ui;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class NavigationStateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BeaconFragment owner;
    public boolean navigating;

    public NavigationStateCoroutine(BeaconFragment beaconFragment, Continuation continuation) {
        super(2, continuation);
        this.owner = beaconFragment;
    }


    public final Continuation create(Object obj, Continuation continuation) {
        NavigationStateCoroutine navigationStateCoroutine = new NavigationStateCoroutine(this.owner, continuation);
        navigationStateCoroutine.navigating = ((Boolean) obj).booleanValue();
        return navigationStateCoroutine;
    }


    public final Object invoke(Object obj, Object obj2) {
        boolean zBooleanValue = ((Boolean) obj).booleanValue();
        Continuation continuation = (Continuation) obj2;
        // invoke unboxes the flag, builds a fresh coroutine holding it through create, and runs
        // the body right away. The body never suspends, so Unit is returned without checking for
        // COROUTINE_SUSPENDED.
        NavigationStateCoroutine navigationStateCoroutine = (NavigationStateCoroutine) create(Boolean.valueOf(zBooleanValue), continuation);
        Unit unit = Unit.INSTANCE;
        navigationStateCoroutine.invokeSuspend(unit);
        return unit;
    }


    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here before the flag is read.
        ResultKt.throwOnFailure(obj);
        if (!this.navigating) {
            this.owner.getViewModel().formState.refreshNearestFacility();
        }
        return Unit.INSTANCE;
    }
}
