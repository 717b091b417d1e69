/*
 * Turns one input object into a result for view, portal, task and gesture code, picking the
 * conversion by an integer fixed at construction. invoke casts its argument to the type the chosen
 * branch needs and then delegates to a static method on the owning class. Unlike a mapper that
 * only takes elements, the expected input type changes with the kind: most branches take a
 * CoreElement, but others take a DoubleXY, a PortalItem or an h.
 */
package com.sytenix.mapping.view;

import com.sytenix.internal.jni.CoreElement;
import com.sytenix.mapping.PortalItem;
import com.sytenix.mapping.view.internal.LongPressGestureRecognizer;
import com.sytenix.portal.Portal;
import com.sytenix.portal.PortalGroup;
import com.sytenix.portal.PortalHelperServices;
import com.sytenix.portal.PortalInfo;
import com.sytenix.portal.PortalUser;
import com.sytenix.tasks.JobImpl;
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesTask;
import com.sytenix.tasks.geocode.LocatorTask;

import e8.h;

import w6.k_2;

public final class CoreElementResolver implements k_2 {
    public final int kind;

    public CoreElementResolver(int i) {
        this.kind = i;
    }

    @Override // w6.k_2
    public final Object invoke(Object obj) {
        // Because the cast depends on the kind, passing a CoreElement to kind 13, 16, 17 or 21,
        // which expect a PortalItem, or to kind 15, 18, 19, 20 or 22, which expect an h, throws
        // ClassCastException.
        switch (this.kind) {
            // Kinds 0 to 5 delegate to MapView viewpoint methods, and kinds 6 to 8 delegate to the
            // two orbit camera controllers.
            case 0:
                return MapView.isViewpointGeometryCompleted((CoreElement) obj);
            case 1:
                return MapView.isViewpointScaleCompleted((CoreElement) obj);
            case 2:
                return MapView.isViewpointCenterWithScaleCompleted((CoreElement) obj);
            case 3:
                return MapView.isViewpointGeometryPaddedCompleted((CoreElement) obj);
            case 4:
                return MapView.isViewpointRotationCompleted((CoreElement) obj);
            case 5:
                return MapView.isViewpointAnimatedCompleted((CoreElement) obj);
            case 6:
                return OrbitGeoElementCameraController.isSetTargetOffsetsComplete((CoreElement) obj);
            case 7:
                return OrbitGeoElementCameraController.isMoveCameraComplete((CoreElement) obj);
            case 8:
                return OrbitLocationCameraController.getBooleanValue((CoreElement) obj);
            case 9:
                return SceneView.readBoolElementAnimated((CoreElement) obj);
            case 10:
                return SceneView.readBoolElement((CoreElement) obj);
            case 11:
                return SceneView.readPointElement((CoreElement) obj);
            case 12:
                // Kind 12 is the only branch that takes a DoubleXY.
                return LongPressGestureRecognizer.neverAcceptPoint((DoubleXY) obj);
            case 13:
                return Portal.vectorBasemapFromItem((PortalItem) obj);
            case 14:
                return Portal.licenseInfoFromElement((CoreElement) obj);
            case 15:
                return Portal.configureJson((h) obj);
            case 16:
                return Portal.developerBasemapFromItem((PortalItem) obj);
            case 17:
                return Portal.basemapFromItem((PortalItem) obj);
            case 18:
                return PortalGroup.configureJson((h) obj);
            case 19:
                return PortalHelperServices.configureJson((h) obj);
            case 20:
                return PortalInfo.configureJson((h) obj);
            case 21:
                return PortalUser.itemIdOf((PortalItem) obj);
            case 22:
                return PortalUser.configureJson((h) obj);
            case 23:
                return JobImpl.resultFromElement((CoreElement) obj);
            case 24:
                return JobImpl.valueFromElement((CoreElement) obj);
            case 25:
                return ExportVectorTilesTask.resultFromElement((CoreElement) obj);
            case 26:
                return LocatorTask.suggestElements((CoreElement) obj);
            case 27:
                return LocatorTask.geocodeSuggestElements((CoreElement) obj);
            case 28:
                return LocatorTask.reverseGeocodeElements((CoreElement) obj);
            // Any kind outside 0 to 28, such as 29 or -1, ends up in LocatorTask's geocode search
            // conversion, which still casts the argument to CoreElement.
            default:
                return LocatorTask.geocodeSearchValuesElements((CoreElement) obj);
        }
    }
}
