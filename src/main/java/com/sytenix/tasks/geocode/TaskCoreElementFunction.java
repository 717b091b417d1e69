/*
 * Maps an integer selector to one of thirty static methods across the task classes and
 * UtilityNetwork, each taking a CoreElement. The instance holds no other state, so one object per
 * selector can be reused; invoke casts its argument to CoreElement and returns whatever the chosen
 * method returns, unchanged. Cases 0 to 28 pick one target each, and the default covers everything
 * else.
 */
package com.sytenix.tasks.geocode;

import com.sytenix.internal.jni.CoreElement;
import com.sytenix.tasks.geodatabase.GeodatabaseSyncTask;
import com.sytenix.tasks.geoprocessing.GeoprocessingTask;
import com.sytenix.tasks.geoprocessing.geoprocessingparameters.GeoprocessingDataFile;
import com.sytenix.tasks.networkanalysis.ClosestFacilityTask;
import com.sytenix.tasks.networkanalysis.RouteTask;
import com.sytenix.tasks.networkanalysis.ServiceAreaTask;
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncTask;
import com.sytenix.tasks.offlinemaptask.OfflineMapTask;
import com.sytenix.tasks.tilecache.ExportTileCacheTask;
import com.sytenix.utilitynetworks.UtilityNetwork;

import w6.k_2;

public final class TaskCoreElementFunction implements k_2 {
    /**
     * Fixed at construction; for example 13 routes to RouteTask.a and 20 to OfflineMapTask.f.
     */
    public final int classId;

    public TaskCoreElementFunction(int i) {
        this.classId = i;
    }

    // Dispatches to the core element factory selected by classId.
    @Override
    public final Object invoke(Object obj) {
        // An argument of another type throws ClassCastException before any dispatch; null passes
        // the cast and reaches the chosen method.
        CoreElement coreElement = (CoreElement) obj;
        switch (this.classId) {
            case 0:
                // LocatorTask has no import, so it resolves within this package.
                return LocatorTask.b(coreElement);
            case 1:
                return GeodatabaseSyncTask.b(coreElement);
            case 2:
                return GeodatabaseSyncTask.a(coreElement);
            case 3:
                // Cases 3, 4, 14 and 15 go through the Companion objects rather than directly
                // through the classes.
                return GeodatabaseSyncTask.Companion.a(coreElement);
            case 4:
                return GeodatabaseSyncTask.Companion.b(coreElement);
            case 5:
                return GeoprocessingTask.a(coreElement);
            case 6:
                return GeoprocessingDataFile.a(coreElement);
            case 7:
                return ClosestFacilityTask.a(coreElement);
            case 8:
                return ClosestFacilityTask.b(coreElement);
            case 9:
                return RouteTask.c(coreElement);
            case 10:
                return RouteTask.e(coreElement);
            case 11:
                return RouteTask.b(coreElement);
            case 12:
                return RouteTask.d(coreElement);
            case 13:
                return RouteTask.a(coreElement);
            case 14:
                return RouteTask.Companion.b(coreElement);
            case 15:
                return RouteTask.Companion.a(coreElement);
            case 16:
                return ServiceAreaTask.b(coreElement);
            case 17:
                return ServiceAreaTask.a(coreElement);
            case 18:
                return OfflineMapSyncTask.a(coreElement);
            case 19:
                return OfflineMapSyncTask.b(coreElement);
            case 20:
                return OfflineMapTask.f(coreElement);
            case 21:
                return OfflineMapTask.d(coreElement);
            case 22:
                return OfflineMapTask.c(coreElement);
            case 23:
                return OfflineMapTask.b(coreElement);
            case 24:
                return OfflineMapTask.a(coreElement);
            case 25:
                return ExportTileCacheTask.a(coreElement);
            case 26:
                return UtilityNetwork.f(coreElement);
            case 27:
                return UtilityNetwork.g(coreElement);
            case 28:
                return UtilityNetwork.c(coreElement);
            // Takes 29 and any other unmatched value, negative or too large, so a wrong selector
            // silently calls UtilityNetwork.b instead of throwing.
            default:
                return UtilityNetwork.b(coreElement);
        }
    }
}
