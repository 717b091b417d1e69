/*
 * Reacts to each boolean emitted for the map screen. When the value is false and the main view
 * model is in DEFAULT mode, it asks the positioning controller to refresh its UI. A true value
 * does nothing. invoke builds a fresh instance through create, which unboxes the value into Z$0,
 * then runs the body at once, and the body never suspends.
 */
package app.survey;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class FloorAwareUpdate extends SuspendLambda implements Function2<Boolean, Continuation<? super Unit>, Object> {
    public boolean Z$0;
    public final MapScreenFragment this$0;

    @Override
    public final Object invoke(Boolean bool, Continuation<? super Unit> continuation) {
        return ((FloorAwareUpdate) create(bool, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public FloorAwareUpdate(MapScreenFragment mapScreenFragment, Continuation continuation) {
        super(2, continuation);
        this.this$0 = mapScreenFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        FloorAwareUpdate floorAwareUpdate = new FloorAwareUpdate(this.this$0, continuation);
        // Unboxing throws NullPointerException if a null Boolean is passed in.
        floorAwareUpdate.Z$0 = ((Boolean) obj).booleanValue();
        return floorAwareUpdate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value holds a failure. Otherwise the body runs straight through
        // to Unit.
        ResultKt.throwOnFailure(obj);
        boolean floorAware = this.Z$0;
        if (!floorAware) {
            IndoorViewModel indoorViewModel = this.this$0.getMainViewModel();
            // Only DEFAULT mode triggers the refresh. Every other mode leaves the UI alone.
            if (MapViewMode.DEFAULT == indoorViewModel.getMode()) {
                indoorViewModel.getPositioningController().updateUI();
            }
        }
        return Unit.INSTANCE;
    }
}
