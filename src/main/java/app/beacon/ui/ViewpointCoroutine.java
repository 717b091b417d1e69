/*
 * Syncs the view model with the map view each time it is triggered, ignoring the Unit argument. It
 * stores the visible extent in the form state and refreshes the nearest facility when the map is
 * not navigating. It also records the scale range and rewrites the position provider's orientation
 * from the current viewpoint.
 */
package app.beacon.ui;

import app.survey.MapViewpointController;
import com.sytenix.geometry.Envelope;
import com.sytenix.geometry.Geometry;
import com.sytenix.mapping.Viewpoint;
import com.sytenix.mapping.ViewpointType;
import com.sytenix.mapping.view.MapView;
import ips.model.MapData;
import ips.model.MapOrientation;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ViewpointCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MapView view;
    public final BeaconFragment owner;

    public ViewpointCoroutine(MapView mapView, BeaconFragment beaconFragment, Continuation continuation) {
        super(2, continuation);
        this.view = mapView;
        this.owner = beaconFragment;
    }


    public final Continuation create(Object obj, Continuation continuation) {
        // Nothing from the argument is kept, and each run reads what it needs from the map view
        // and the owner at that moment.
        return new ViewpointCoroutine(this.view, this.owner, continuation);
    }


    public final Object invoke(Object obj, Object obj2) {
        ViewpointCoroutine viewpointCoroutine = (ViewpointCoroutine) create((Unit) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        viewpointCoroutine.invokeSuspend(unit);
        return unit;
    }


    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MapView mapView = this.view;
        Geometry visibleArea = mapView.getVisibleArea();
        BeaconFragment beaconFragment = this.owner;
        // A null visible area or extent skips the extent update and the refresh, but the viewpoint
        // steps below still run.
        if (visibleArea != null) {
            Envelope extent = visibleArea.getExtent();
            if (extent != null) {
                beaconFragment.getViewModel().formState.setVisibleArea(extent);
                // The facility refresh waits until navigation ends, the same rule
                // NavigationStateCoroutine applies when the navigating flag turns false.
                if (!mapView.isNavigating()) {
                    beaconFragment.getViewModel().formState.refreshNearestFacility();
                }
            }
        }
        Viewpoint currentViewpoint = mapView.getCurrentViewpoint(ViewpointType.CenterAndScale.INSTANCE);
        // With no center-and-scale viewpoint available, neither the scale values nor the
        // orientation are touched.
        if (currentViewpoint != null) {
            BeaconMapViewModel beaconMapViewModel = beaconFragment.getViewModel();
            double targetScale = currentViewpoint.getTargetScale();
            MapViewpointController scaleController = beaconMapViewModel.mapRepository;
            // The first scale seen is kept as the initial one.
            if (scaleController.getMinScale() == null) {
                scaleController.setMinScale(targetScale);
            }
            // The current scale (maxScale) is overwritten on every call, while the initial one (minScale)
            // keeps its first value.
            scaleController.setMaxScale(targetScale);
            MapViewpointController mapViewpointController = beaconFragment.getViewModel().mapRepository;
            MapData mapData = mapViewpointController.getPositionProvider();
            // Only the orientation changes in the copy, built from the viewpoint's rotation and
            // the viewpoint itself. All other MapData fields, floor included, carry over, and a
            // null provider stays null.
            mapViewpointController.setPositionProvider(mapData != null ? mapData.copy(mapData.getAgsMap(), mapData.getFloorManager(), mapData.getIndoorsLocationDataSource(), mapData.getSurveyPaths(), mapData.getIpsFeatureTableVersion(), mapData.getFloor(), new MapOrientation(currentViewpoint.getRotation(), currentViewpoint)) : null);
        }
        return Unit.INSTANCE;
    }
}
