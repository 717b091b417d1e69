/*
 * Runs on each Unit signal for one MapView. It first passes the visible extent to the positioning
 * controller and refreshes state that depends on the mode. It then reads the centre-and-scale
 * viewpoint to record the scale and to rebuild the position provider's MapData with a new
 * orientation. The two steps do not depend on each other, and each is skipped when the view
 * returns a null area, extent or viewpoint.
 */
package app.survey;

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

// Copies the map view's visible area, scale and rotation into the view model.
public final class ViewpointUpdate extends SuspendLambda implements Function2<Unit, Continuation<? super Unit>, Object> {
    public final MapView $mapView;
    public final MapScreenFragment this$0;

    @Override
    public final Object invoke(Unit unit, Continuation<? super Unit> continuation) {
        return ((ViewpointUpdate) create(unit, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    public ViewpointUpdate(MapView mapView, MapScreenFragment mapScreenFragment, Continuation continuation) {
        super(2, continuation);
        this.$mapView = mapView;
        this.this$0 = mapScreenFragment;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        // The Unit argument carries no data, so create only copies the captured map view and
        // fragment.
        ViewpointUpdate viewpointUpdate = new ViewpointUpdate(this.$mapView, this.this$0, continuation);
        return viewpointUpdate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Geometry visibleArea = this.$mapView.getVisibleArea();
        if (visibleArea != null) {
            Envelope extent = visibleArea.getExtent();
            if (extent != null) {
                // The extent is stored before the mode checks below run.
                this.this$0.getMainViewModel().getPositioningController().setVisibleArea(extent);
                IndoorViewModel indoorViewModel = this.this$0.getMainViewModel();
                // Mode is read again for each check. DEFAULT refreshes the controller's UI, and
                // PLAN updates the selected point.
                if (MapViewMode.DEFAULT == indoorViewModel.getMode()) {
                    indoorViewModel.getPositioningController().updateUI();
                }

                if (MapViewMode.PLAN == indoorViewModel.getMode()) {
                    indoorViewModel.updateSelectedPoint();
                }
            }
        }

        // Requested separately from the visible area, so a null viewpoint skips only the scale and
        // orientation updates.
        Viewpoint viewpoint = this.$mapView.getCurrentViewpoint(ViewpointType.CenterAndScale.INSTANCE);


        if (viewpoint != null) {
            IndoorViewModel indoorViewModel = this.this$0.getMainViewModel();
            double scale = viewpoint.getTargetScale();
            MapViewpointController mapRepository = indoorViewModel.getMapRepository();
            // minScale is set only while it is still null, so it keeps the first scale seen.
            // Example: scales 5000 and then 2000 leave minScale at 5000 and maxScale at 2000.
            if (mapRepository.getMinScale() == null) {
                mapRepository.setMinScale(scale);
            }
            // maxScale is overwritten on every emission with the current scale.
            mapRepository.setMaxScale(scale);
            MapViewpointController mapRepository2 = this.this$0.getMainViewModel().getMapRepository();
            MapData mapData2 = mapRepository2.getPositionProvider();
            // Everything is copied as it stands, floor included, except the orientation, which is
            // rebuilt from this viewpoint's rotation. With no MapData, the provider is written as
            // null.
            MapData mapData = mapData2 != null
                                  ? mapData2.copy(mapData2.getAgsMap(), mapData2.getFloorManager(), mapData2.getIndoorsLocationDataSource(), mapData2.getSurveyPaths(), mapData2.getIpsFeatureTableVersion(), mapData2.getFloor(), new MapOrientation(viewpoint.getRotation(), viewpoint))
                                  : null;
            mapRepository2.setPositionProvider(mapData);
        }

        return Unit.INSTANCE;
    }
}
