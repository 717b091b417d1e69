/*
 * For each Floor2 value received, it replaces the map repository's position provider with a copy
 * of the current MapData that differs only in its floor. When no MapData is set, the provider is
 * written as null again. The body never suspends, so each value is applied at once.
 */
package app.survey;

import app.floors.Floor2;
import ips.model.MapData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class LocationUpdate2 extends SuspendLambda implements Function2<Floor2, Continuation<? super Unit>, Object> {
    public final IndoorViewModel this$0;
    public Object value;

    public LocationUpdate2(IndoorViewModel indoorViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = indoorViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> continuation) {
        LocationUpdate2 locationUpdate2 = new LocationUpdate2(this.this$0, continuation);
        // The floor passed to invoke is kept untyped and cast back in invokeSuspend.
        locationUpdate2.value = value;
        return locationUpdate2;
    }

    @Override
    public final Object invoke(Floor2 floor, Continuation<? super Unit> continuation) {
        return ((LocationUpdate2) create(floor, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // A null floor is not rejected. It is passed into the copy as it stands.
        Floor2 floor = (Floor2) this.value;

        MapViewpointController mapRepository2 = this.this$0.getMapRepository();

        MapData mapData2 = mapRepository2.getPositionProvider();
        // copy receives every current field back except floor, so the map, floor manager, location
        // source, survey paths, table version and orientation carry over. The MapData is replaced,
        // not changed in place.
        MapData mapData = mapData2 != null
                          ? mapData2.copy(mapData2.getAgsMap(), mapData2.getFloorManager(), mapData2.getIndoorsLocationDataSource(), mapData2.getSurveyPaths(), mapData2.getIpsFeatureTableVersion(), floor, mapData2.getMapOrientation())
                          : null;
        // With no current MapData, this writes null.
        mapRepository2.setPositionProvider(mapData);
        return Unit.INSTANCE;
    }
}
