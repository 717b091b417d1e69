/*
 * Routes replies from the service to one client callback, picked by the integer type given at
 * construction. For types 0 to 5, message.what is read as an ordinal into MessageCode and checked
 * against the codes that type accepts; any other code throws IndoorsException. Each branch reads
 * its payload from the message Bundle and casts target to that type's callback interface before
 * calling it. Where Parcelable model objects are unpacked, the Bundle's class loader is set first.
 * Returning true tells the Handler the message was consumed.
 */
package app.messaging;

import app.protocol.MessageCode;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.norlavik.library.ErrorCode;
import com.norlavik.library.IndoorsException;
import com.norlavik.library.callbacks.DebugInfoCallback;
import com.norlavik.library.callbacks.ImportedBuildingCallback;
import com.norlavik.library.callbacks.LoadingBuildingCallback;
import com.norlavik.library.callbacks.LoadingBuildingStatus;
import com.norlavik.library.callbacks.OnlineBuildingCallback;
import com.norlavik.library.callbacks.RoutingCallback;
import com.norlavik.library.callbacks.ZoneCallback;
import com.norlavik.library.model.Building;
import com.norlavik.library.model.DebugInfo;
import com.norlavik.library.model.Zone;
import com.norlavik.shared.Coordinate;

import app.concurrent.LockedTarget;
import location.LocationListener;
import app.util.GeneralUtilsKt;

import java.util.ArrayList;

public final class ClientReplyHandler implements Handler.Callback {
    /**
     * type must match the runtime class of target, because each branch casts target without
     * checking; a mismatch throws ClassCastException.
     */
    public final int type;
    public final Object target;

    public ClientReplyHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean handleMessage(Message message) {
        switch (this.type) {
            // DebugInfoCallback
            case 0: {
                // values()[what] throws ArrayIndexOutOfBoundsException before any comparison when
                // what is negative or not below the number of codes.
                if (MessageCode.values()[message.what] == MessageCode.CLIENT_GET_DEBUGINFO) {
                    Bundle data = message.getData();
                    // Setting the class loader before getParcelable lets the Bundle rebuild
                    // DebugInfo from its parcel; without it, unmarshalling can fail to find the
                    // class.
                    data.setClassLoader(DebugInfo.class.getClassLoader());
                    DebugInfo debugInfo = data.getParcelable("debugInfo");
                    ((DebugInfoCallback) target).setDebugInfo(debugInfo);
                    return true;
                } else {
                    throw new IndoorsException("getDebugInfo: unknown msg code");
                }
            }
            // LoadingBuildingCallback
            case 1: {
                MessageCode code = MessageCode.values()[message.what];
                LoadingBuildingCallback callback = (LoadingBuildingCallback) target;
                if (code == MessageCode.CLIENT_GET_BUILDING) {
                    Bundle data = message.getData();
                    data.setClassLoader(Building.class.getClassLoader());

                    // The default -1 means no error, and any non-negative value is an ErrorCode
                    // ordinal: 2, for example, selects ErrorCode.values()[2]. This path reports
                    // through onError and returns false, so no progress or building is delivered.
                    int errorIndex = data.getInt("error", -1);
                    if (errorIndex >= 0) {
                        ErrorCode errorCode = ErrorCode.values()[errorIndex];
                        callback.onError(new IndoorsException(errorCode));
                        return false;
                    }

                    LoadingBuildingStatus loadingBuildingStatus = new LoadingBuildingStatus();
                    // Progress is reported only when phase is present; progress, step and
                    // totalSteps default to 0 if missing. A single message can carry both progress
                    // and a building, and loadingBuilding is then called before buildingLoaded.
                    String phase = data.getString("phase");
                    int progress = data.getInt("progress");
                    int step = data.getInt("step");
                    int totalSteps = data.getInt("totalSteps");
                    if (phase != null) {
                        loadingBuildingStatus.setPhase(phase);
                        loadingBuildingStatus.setProgress(progress);
                        loadingBuildingStatus.setStep(step);
                        loadingBuildingStatus.setTotalsteps(totalSteps);
                        callback.loadingBuilding(loadingBuildingStatus);
                    }

                    Building building = data.getParcelable("building");
                    if (building != null) {
                        callback.buildingLoaded(building);
                    }
                } else if (MessageCode.values()[message.what] == MessageCode.CLIENT_ERROR) {
                    // Under CLIENT_ERROR, "error" holds a serialized IndoorsException, while under
                    // CLIENT_GET_BUILDING the same key holds an int ordinal.
                    callback.onError((IndoorsException) message.getData().getSerializable("error"));
                } else {
                    // Apart from the two codes above, only the cancel code is accepted, and it
                    // leads to buildingLoadingCanceled.
                    if (MessageCode.values()[message.what] != MessageCode.CLIENT_BUILDING_DOWNLOAD_CANCELED) {
                        throw new IndoorsException("getBuilding: unknown msg code");
                    }
                    callback.buildingLoadingCanceled();
                }

                return true;
            }
            case 2: {
                if (MessageCode.values()[message.what] == MessageCode.CLIENT_GET_ONLINE_BUILDINGS) {
                    // OnlineBuildingCallback
                    Bundle data = message.getData();
                    data.setClassLoader(Building.class.getClassLoader());
                    // If the "error" key is present, whatever its value, the callback gets an
                    // empty list, so it sees the same result as when no buildings exist.
                    if (data.containsKey("error")) {
                        ((OnlineBuildingCallback) target).setOnlineBuildings(new ArrayList<Building>());
                    } else {
                        ArrayList<Building> buildings = data.getParcelableArrayList("buildings");
                        ((OnlineBuildingCallback) target).setOnlineBuildings(buildings);
                    }

                    return true;
                }

                throw new IndoorsException("getOnlineBuildings: unknown msg code");
            }
            case 3: {
                if (MessageCode.values()[message.what] == MessageCode.CLIENT_GET_IMPORTED_BUILDINGS) {
                    Bundle data = message.getData();
                    data.setClassLoader(Building.class.getClassLoader());
                    // No error key is checked here; if "buildings" is absent, the callback
                    // receives whatever getParcelableArrayList returns for a missing key.
                    ArrayList<Building> buildings = data.getParcelableArrayList("buildings");
                    ((ImportedBuildingCallback) target).setImportedBuildings(buildings);

                    return true;
                }

                throw new IndoorsException("getImportedBuildings: unknown msg code");
            }
            // RoutingCallback
            case 4: {
                MessageCode code = MessageCode.values()[message.what];
                RoutingCallback callback = (RoutingCallback) target;
                if (code == MessageCode.CLIENT_ROUTING_SOLUTION) {
                    Bundle bundle = message.getData();
                    ArrayList<Coordinate> coordinates = new ArrayList<>();

                    // xs, ys and zs are parallel arrays giving one coordinate per index, and the
                    // loop is bounded by xs alone. With xs {1,2}, ys {3,4} and zs {0,0}, the route
                    // is (1,3,0) then (2,4,0). If xs is empty, the route is empty.
                    for (int i = 0; i < bundle.getIntArray("xs").length; ++i) {
                        coordinates.add(new Coordinate(bundle.getIntArray("xs")[i], bundle.getIntArray("ys")[i], bundle.getIntArray("zs")[i]));
                    }

                    callback.setRoute(coordinates);
                } else {
                    if (MessageCode.values()[message.what] != MessageCode.CLIENT_ERROR) {
                        throw new IndoorsException("getRouteAToB: unknown msg code");
                    }
                    IndoorsException indoorsException = (IndoorsException) message.getData().getSerializable("error");
                    callback.onError(indoorsException);
                }

                return true;
            }
            // ZoneCallback
            case 5: {
                MessageCode code = MessageCode.values()[message.what];
                ZoneCallback callback = (ZoneCallback) target;
                if (code == MessageCode.CLIENT_GET_ZONES) {
                    Bundle data = message.getData();
                    data.setClassLoader(Zone.class.getClassLoader());
                    ArrayList<Zone> zones = data.getParcelableArrayList("zones");
                    callback.setZones(zones);
                } else {
                    if (MessageCode.values()[message.what] != MessageCode.CLIENT_ERROR) {
                        throw new IndoorsException("getZones: unknown msg code");
                    }
                    // On CLIENT_ERROR the zone callback gets an empty list, and no exception is
                    // passed to it.
                    callback.setZones(new ArrayList<Zone>());
                }

                return true;
            }
            // This branch ignores what and treats every message as a position; a missing lat or
            // lon reads as 0.0.
            case 6: {
                Bundle data = message.getData();
                double latitude = data.getDouble("lat");
                double longitude = data.getDouble("lon");
                // Only latitude and longitude are set on the new Location; the other fields keep
                // their defaults.
                Location location = new Location("indoo.rs");
                location.setLatitude(latitude);
                location.setLongitude(longitude);
                ((LocationListener) target).onLocation(location);
                return true;
            }
            default: {
                // Only what 0 goes further; returning false for any other code lets the Handler
                // run its own handleMessage.
                if (message.what != 0) {
                    return false;
                }

                LockedTarget lockedTarget = (LockedTarget) target;
                GeneralUtilsKt.checkNullObject(message.obj);
                // Always ends in a NullPointerException while holding the lock.
                synchronized (lockedTarget.lock) {
                    throw null;
                }
            }
        }
    }
}
