/*
 * Moves the map's position provider to a new floor each time a floor is handed in. The current
 * MapData from the view model's mapRepository is copied with the floor swapped and written back;
 * with no MapData set, null is written again.
 */
package app.beacon.ui;

import app.floors.Floor2;
import app.survey.MapViewpointController;
import ips.model.MapData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ScaleUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BeaconMapViewModel viewModel;
    public Object floor;

    public ScaleUpdateCoroutine(BeaconMapViewModel beaconMapViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = beaconMapViewModel;
    }


    public final Continuation create(Object obj, Continuation continuation) {
        ScaleUpdateCoroutine scaleUpdateCoroutine = new ScaleUpdateCoroutine(this.viewModel, continuation);
        scaleUpdateCoroutine.floor = obj;
        return scaleUpdateCoroutine;
    }


    public final Object invoke(Object obj, Object obj2) {
        // The cast to Floor2 happens before the body runs, so a value of another type throws
        // ClassCastException here.
        ScaleUpdateCoroutine scaleUpdateCoroutine = (ScaleUpdateCoroutine) create((Floor2) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        scaleUpdateCoroutine.invokeSuspend(unit);
        return unit;
    }


    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Floor2 floor = (Floor2) this.floor;
        MapViewpointController mapViewpointController = this.viewModel.mapRepository;
        MapData mapData = mapViewpointController.getPositionProvider();
        // Every other field is read from the old MapData and passed back unchanged, so the copy
        // differs only in floor, and MapData is replaced as a whole rather than changed in place.
        mapViewpointController.setPositionProvider(mapData != null ? mapData.copy(mapData.getAgsMap(), mapData.getFloorManager(), mapData.getIndoorsLocationDataSource(), mapData.getSurveyPaths(), mapData.getIpsFeatureTableVersion(), floor, mapData.getMapOrientation()) : null);
        return Unit.INSTANCE;
    }
}
