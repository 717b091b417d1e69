/*
 * Rebuilds objects of thirty kinds from a Parcel, with each instance bound to one kind by the
 * integer given to its constructor. createFromParcel dispatches on that integer to a reader that
 * recreates the object, and newArray returns an array of the matching element type, so both
 * switches must keep the same index-to-type mapping. The readers defined here for indices below 18
 * read fields positionally in a fixed order, so they must follow the writer byte for byte. From
 * index 18 on, each reader walks a tagged layout through ParcelFieldReader: a header giving an end
 * position, then field headers whose low 16 bits pick the field, with unknown fields skipped.
 * Several readers call creators of nested types, so one object can pull in a tree of others.
 */
package app.messaging;

import state.ParcelWithInt;

import parcels.NamedCount;
import parcels.ParcelContainer;
import parcels.ParcelBlob;
import parcels.ParcelItemWithList;
import parcels.SimpleParcelItem;

import android.accounts.Account;
import android.app.PendingIntent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import common.ConsentInfo;
import common.ResolutionInfo;

import connection.AccountRequest;
import connection.BinderRequest;
import connection.BundleResult;
import connection.ConnectionInfo;
import connection.ConnectionList;
import connection.FlagsParcel;
import connection.ResponseParcel;

import widget.IntValueParcel;

import app.map.model.GeoConfig;
import app.map.model.TileLevel;
import app.map.model.TileMatrix;
import app.map.model.TileSetInfo;
import app.map.model.ZoomLevel;

import app.util3.ParcelFieldReader;

import com.norlavik.library.LocalizationParameters;
import com.norlavik.library.callbacks.LoadingBuildingStatus;
import com.norlavik.library.model.Beacon;
import com.norlavik.library.model.Building;
import com.norlavik.library.model.DebugInfo;
import com.norlavik.library.model.FingerprintPoint;
import com.norlavik.library.model.Floor;
import com.norlavik.library.model.Map;
import com.norlavik.library.model.TileKey;
import com.norlavik.library.model.Tiles;
import com.norlavik.library.model.Zone;
import com.norlavik.shared.Coordinate;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * This is a raw Parcelable.Creator, so callers get Object and Object[] back and must cast them;
 * casting to a type other than the one the instance's index selects throws ClassCastException.
 */
public final class ParcelCreators implements Parcelable.Creator {

    /**
     * Fixed for the life of the instance and read on every call. Any value outside 0 to 28,
     * negative ones included, falls to the ResponseParcel branch in both methods.
     */
    public final int type;

    public ParcelCreators(int type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        // Case numbers here must match those in newArray, so a type given a new index needs a
        // branch in both switches; for example, index 8 yields a TileKey here and a TileKey[]
        // there.
        switch (type) {
            case 0: return readLocalizationParameters(in);
            case 1: return readLoadingBuildingStatus(in);
            case 2: return new Beacon(in);
            case 3: return readBuilding(in);
            case 4: return readDebugInfo(in);
            case 5: return new FingerprintPoint(in);
            case 6: return readFloor(in);
            case 7: return readMap(in);
            // The four ints are passed in the order they are read, so the writer must emit them in
            // the constructor's parameter order.
            case 8: return new TileKey(
                    in.readInt(), 
                    in.readInt(), 
                    in.readInt(), 
                    in.readInt());
            case 9: return readTiles(in);
            case 10: return readZone(in);
            case 11: return readTaggedString(in);
            case 12: return readTaggedInt(in);
            case 13: return new SimpleParcelItem(in);
            case 14: return new ParcelItemWithList(in);
            case 15: return readNamedCount(in);
            case 16: return readParcelContainer(in);
            case 17: return new ParcelBlob(in);
            case 18: return readGoogleSignInAccount(in);
            case 19: return readResolutionInfo(in);
            case 20: return readConsentInfo(in);
            case 21: return readScope(in);
            case 22: return readStatus(in);
            case 23: return readConnectionList(in);
            case 24: return readConnectionInfo(in);
            case 25: return readAccountRequest(in);
            case 26: return readBinderRequest(in);
            case 27: return readFlagsParcel(in);
            case 28: return readBundleResult(in);
            // Index 29 and every unmatched index, negative ones included, parse the tagged
            // ResponseParcel layout.
            default: return readResponseParcel(in);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // Only the component type depends on the index and the entries start as null. A size of
        // zero gives an empty array, and a negative size throws NegativeArraySizeException.
        switch (type) {
            case 0: return new LocalizationParameters[size];
            case 1: return new LoadingBuildingStatus[size];
            case 2: return new Beacon[size];
            case 3: return new Building[size];
            case 4: return new DebugInfo[size];
            case 5: return new FingerprintPoint[size];
            case 6: return new Floor[size];
            case 7: return new Map[size];
            case 8: return new TileKey[size];
            case 9: return new Tiles[size];
            case 10: return new Zone[size];
            case 11: return new IntValueParcel[size];
            case 12: return new ParcelWithInt[size];
            case 13: return new SimpleParcelItem[size];
            case 14: return new ParcelItemWithList[size];
            case 15: return new NamedCount[size];
            case 16: return new ParcelContainer[size];
            case 17: return new ParcelBlob[size];
            case 18: return new GoogleSignInAccount[size];
            case 19: return new ResolutionInfo[size];
            case 20: return new ConsentInfo[size];
            case 21: return new Scope[size];
            case 22: return new Status[size];
            case 23: return new ConnectionList[size];
            case 24: return new ConnectionInfo[size];
            case 25: return new AccountRequest[size];
            case 26: return new BinderRequest[size];
            case 27: return new FlagsParcel[size];
            case 28: return new BundleResult[size];
            default: return new ResponseParcel[size];
        }
    }

    /**
     * Reads a flat sequence: five ints, then twelve boxed values in the order below, then one
     * boxed Double.
     */
    private static LocalizationParameters readLocalizationParameters(Parcel in) {
        LocalizationParameters p = new LocalizationParameters(0);
        // defaults, overwritten by the parcel values below
        p.positionCalculationInterval = 400;
        p.snapToBeaconThreshold = 0;
        p.positionUpdateInterval = 0;
        p.trackingInterval = 30000;
        p.batchPushInterval = -1;
        p.kalmanUsed = Boolean.TRUE;
        p.stabilizationFilterUsed = Boolean.FALSE;
        p.stabilizationFilterTime = 4000L;
        p.backjumpFilterEnabled = Boolean.FALSE;
        p.portalCheckEnabled = Boolean.FALSE;
        p.pressureCheckEnabled = Boolean.FALSE;
        p.deadzoneFilterEnabled = Boolean.TRUE;
        p.gpsFallbackFilterEnabled = Boolean.TRUE;
        p.verboseLoggingEnabled = Boolean.FALSE;
        p.batteryReportsEnabled = Boolean.FALSE;
        p.accuracyCalculationEnabled = Boolean.TRUE;
        p.defaultAccuracy = 3000.0;
        // The five ints come in a different order from the defaults above: snapToBeaconThreshold
        // is the fifth int on the wire, not the second. Reordering these reads would shift every
        // later field.
        p.positionCalculationInterval = in.readInt();
        p.positionUpdateInterval = in.readInt();
        p.trackingInterval = in.readInt();
        p.batchPushInterval = in.readInt();
        p.snapToBeaconThreshold = in.readInt();
        // A null loader is enough here because readValue decodes boxed primitives from their type
        // tag without looking up a class. A value written as null comes back as null, and a box of
        // another type than the cast expects throws ClassCastException.
        p.kalmanUsed = (Boolean) in.readValue(null);
        p.stabilizationFilterUsed = (Boolean) in.readValue(null);
        p.stabilizationFilterTime = (Long) in.readValue(null);
        p.backjumpFilterEnabled = (Boolean) in.readValue(null);
        p.portalCheckEnabled = (Boolean) in.readValue(null);
        p.pressureCheckEnabled = (Boolean) in.readValue(null);
        p.deadzoneFilterEnabled = (Boolean) in.readValue(null);
        p.gpsFallbackFilterEnabled = (Boolean) in.readValue(null);
        p.verboseLoggingEnabled = (Boolean) in.readValue(null);
        p.batteryReportsEnabled = (Boolean) in.readValue(null);
        p.accuracyCalculationEnabled = (Boolean) in.readValue(null);
        p.defaultAccuracy = (Double) in.readValue(null);
        return p;
    }

    private static LoadingBuildingStatus readLoadingBuildingStatus(Parcel in) {
        // The wire order is progress, phase, step, totalSteps. The string sits between the ints,
        // so the writer must keep exactly that sequence.
        LoadingBuildingStatus p = new LoadingBuildingStatus(0);
        p.progress = in.readInt();
        p.phase = in.readString();
        p.step = in.readInt();
        p.totalSteps = in.readInt();
        return p;
    }

    private static DebugInfo readDebugInfo(Parcel in) {
        DebugInfo p = new DebugInfo();
        // readStringList fills the lists DebugInfo already holds instead of creating new ones, so
        // those lists must exist once the constructor returns. All keys are read before any value.
        in.readStringList(p.keys);
        in.readStringList(p.values);
        return p;
    }
    
    private static Building readBuilding(Parcel in) {
        Building p = new Building();
        GeoConfig ca = new GeoConfig();
        p.building = ca;
        ca.id = in.readLong();
        ca.name = in.readString();
        ca.description = in.readString();
        // unboxing rejects a missing origin value
        ca.latOrigin = (double) (Double) in.readValue(Double.class.getClassLoader());
        ca.lonOrigin = (double) (Double) in.readValue(Double.class.getClassLoader());
        ca.rotation = (Float) in.readValue(Float.class.getClassLoader());
        p.proximity = (Boolean) in.readValue(Boolean.class.getClassLoader());
        // A fresh list is made for each Building. readTypedList then reads a count followed by
        // that many floors through Floor.CREATOR, inline after the proximity flag.
        p.floors = new ArrayList<>();
        in.readTypedList(p.floors, Floor.CREATOR);
        return p;
    }
    
    private static Floor readFloor(Parcel in) {
        Floor p = new Floor();
        TileLevel ca = new TileLevel();
        p.floorData = ca;
        ca.id = in.readLong();
        ca.name = in.readString();
        ca.description = in.readString();
        // The level number comes before the four size and origin ints, which follow in height,
        // width, left, top order.
        ca.level = in.readInt();
        ca.mmHeight = in.readInt();
        ca.mmWidth = in.readInt();
        ca.mmLeftOrigin = in.readInt();
        ca.mmTopOrigin = in.readInt();
        // The default map is a nested Parcelable written with its class name. readParcelable finds
        // its creator through Map's loader, and a map written as null leaves defaultMap null.
        p.defaultMap = (Map) in.readParcelable(Map.class.getClassLoader());
        return p;
    }
    
    private static Map readMap(Parcel in) {
        Map p = new Map();
        ZoomLevel ca = new ZoomLevel();
        p.mapData = ca;
        ca.id = in.readLong();
        ca.maxTileSize = in.readInt();
        // The base scale is read as a raw double, so unlike the boxed fields in readBuilding it
        // can never be null.
        ca.mmPerPixelBase = in.readDouble();
        p.tiles = new ArrayList<>();
        // Tile sets follow the base scale as a typed list read through Tiles.CREATOR.
        in.readTypedList(p.tiles, Tiles.CREATOR);
        return p;
    }
    
    private static Tiles readTiles(Parcel in) {
        Tiles p = new Tiles();
        TileSetInfo ca = new TileSetInfo();
        p.tileInfo = ca;
        // Five ints follow the id in the order tileSize, horizontal count, vertical count, pixel
        // height, pixel width. The closing double is stored on Tiles itself, not on TileSetInfo.
        ca.id = in.readLong();
        ca.tileSize = in.readInt();
        ca.countHorizontalTiles = in.readInt();
        ca.countVerticalTiles = in.readInt();
        ca.sumPixHeight = in.readInt();
        ca.sumPixWidth = in.readInt();
        p.mmPerPixel = in.readDouble();
        return p;
    }
    
    private static Zone readZone(Parcel in) {
        Zone p = new Zone();
        // The list starts empty, so a zone whose coordinate arrays are empty keeps an empty
        // outline.
        p.zonePoints = new ArrayList<>();
        TileMatrix ca = new TileMatrix();
        p.zoneInfo = ca;
        ca.id = in.readLong();
        ca.name = in.readString();
        ca.caption = in.readString();

        // Only the id and level number of this TileLevel are on the wire, unlike the full record
        // readFloor reads, so its other fields are not set here.
        TileLevel level = new TileLevel();
        level.id = in.readLong();
        level.level = in.readInt();
        ca.level = level;

        // outline points: x and y values paired by index, on the zone's level
        int[] xCoordinates = in.createIntArray();
        // yCoordinates must be at least as long as xCoordinates, because the loop length comes
        // from x alone.
        int[] yCoordinates = in.createIntArray();
        // Example: x [10, 40] and y [5, 8] on level 2 give the points (10, 5, 2) and (40, 8, 2).
        for(int i = 0 ; i < xCoordinates.length ; i++) {
            p.zonePoints.add(new Coordinate(xCoordinates[i], yCoordinates[i], level.level));
        }
        return p;
    }
    
    private static IntValueParcel readTaggedString(Parcel in) {
        // The constructor consumes its own fields first, and the boxed Integer is read after them.
        // If the constructor's reads change, the value would come from the wrong bytes.
        IntValueParcel p = new IntValueParcel(in);
        p.value = (Integer) in.readValue(IntValueParcel.class.getClassLoader());
        return p;
    }

    private static ParcelWithInt readTaggedInt(Parcel in) {
        // Same order as readTaggedString, but the trailing value is a plain int, so it cannot be
        // null.
        ParcelWithInt p = new ParcelWithInt(in);
        p.value = in.readInt();
        return p;
    }

    private static NamedCount readNamedCount(Parcel in) {
        NamedCount p = new NamedCount();
        // The name comes before the count on the wire.
        p.name = in.readString();
        p.count = in.readInt();
        return p;
    }

    private static ParcelContainer readParcelContainer(Parcel in) {
        ParcelContainer p = new ParcelContainer();
        // These starting values are all replaced further down. createStringArrayList and
        // createTypedArrayList return null for a list written as null, so names and listItems can
        // still end up null.
        p.label = null;
        p.names = new ArrayList<>();
        p.listItems = new ArrayList<>();
        p.tags = in.createStringArrayList();
        p.aliases = in.createStringArrayList();

        // items is an array read with createTypedArray, and a plain int count follows it. The
        // remaining fields come in the order label, names, listItems, counts.
        p.items = in.createTypedArray(SimpleParcelItem.CREATOR);
        p.count = in.readInt();

        p.label = in.readString();
        p.names = in.createStringArrayList();
        p.listItems = in.createTypedArrayList(ParcelItemWithList.CREATOR);
        p.counts = in.createTypedArrayList(NamedCount.CREATOR);

        return p;
    }

    private static GoogleSignInAccount readGoogleSignInAccount(Parcel in) {
        // readHeader yields the position where this object's bytes end. The loop reads one field
        // header per pass and hands it to a single ParcelFieldReader call, until the read position
        // reaches that end.
        int dataPosition = ParcelFieldReader.readHeader(in);
        int versionCode = 0;
        String id = null;
        String idToken = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String serverAuthCode = null;
        long expirationTimeSecs = 0;
        String obfuscatedIdentifier = null;
        ArrayList<Scope> grantedScopes = new ArrayList<>();
        String givenName = null;
        String familyName = null;
        // Fields may come in any order and any of them may be absent. An absent field keeps its
        // starting value from above, such as 0 for expirationTimeSecs or the empty grantedScopes
        // list.
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            // The char cast keeps the low 16 bits of the header as the field number, so a header
            // of 0x00100004 selects case 4 whatever its upper bits hold.
            switch ((char) part) {
                case 1:
                    versionCode = ParcelFieldReader.readInt(in, part);
                    break;
                case 2:
                    id = ParcelFieldReader.readString(in, part);
                    break;
                case 3:
                    idToken = ParcelFieldReader.readString(in, part);
                    break;
                case 4:
                    email = ParcelFieldReader.readString(in, part);
                    break;
                case 5:
                    displayName = ParcelFieldReader.readString(in, part);
                    break;
                case 6:
                    photoUrl = (Uri) ParcelFieldReader.readParcelable(in, part, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = ParcelFieldReader.readString(in, part);
                    break;
                case 8:
                    expirationTimeSecs = ParcelFieldReader.readLong(in, part);
                    break;
                case 9:
                    obfuscatedIdentifier = ParcelFieldReader.readString(in, part);
                    break;
                case 10:
                    grantedScopes = ParcelFieldReader.readTypedList(in, part, Scope.CREATOR);
                    break;
                case 11:
                    givenName = ParcelFieldReader.readString(in, part);
                    break;
                case 12:
                    familyName = ParcelFieldReader.readString(in, part);
                    break;
                // skipField receives the header of any field number not listed, so the loop can
                // carry on past it.
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        // finishHeader is given the same end position that readHeader returned, and it runs only
        // after the loop has exited.
        ParcelFieldReader.finishHeader(in, dataPosition);
        // The library's public factory takes the fields in its own order and keeps no version or
        // server auth code.
        return GoogleSignInAccount.zaa(id, idToken, email, displayName, givenName, familyName, photoUrl, expirationTimeSecs,
                obfuscatedIdentifier, new HashSet<>(grantedScopes));
    }

    private static ResolutionInfo readResolutionInfo(Parcel in) {
        // Fields 1 to 4 map to the constructor arguments in the same order. Absent fields give 0,
        // 0, null and null.
        int dataPosition = ParcelFieldReader.readHeader(in);
        int statusCode = 0;
        int shownCount = 0;
        PendingIntent resolution = null;
        String message = null;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    statusCode = ParcelFieldReader.readInt(in, part);
                    break;
                case 2:
                    shownCount = ParcelFieldReader.readInt(in, part);
                    break;
                case 3:
                    resolution = (PendingIntent) ParcelFieldReader.readParcelable(in, part, PendingIntent.CREATOR);
                    break;
                case 4:
                    message = ParcelFieldReader.readString(in, part);
                    break;
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        return new ResolutionInfo(statusCode, shownCount, resolution, message);
    }

    private static ConsentInfo readConsentInfo(Parcel in) {
        int dataPosition = ParcelFieldReader.readHeader(in);
        String consentId = null;
        int version = 0;
        // timestamp defaults to -1 when field 3 is absent, while version defaults to 0. The
        // constructor takes them in the reverse of wire order: timestamp, version, id.
        long timestamp = -1;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    consentId = ParcelFieldReader.readString(in, part);
                    break;
                case 2:
                    version = ParcelFieldReader.readInt(in, part);
                    break;
                case 3:
                    timestamp = ParcelFieldReader.readLong(in, part);
                    break;
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        return new ConsentInfo(timestamp, version, consentId);
    }

    private static Scope readScope(Parcel in) {
        int dataPosition = ParcelFieldReader.readHeader(in);
        int version = 0;
        String uri = null;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    version = ParcelFieldReader.readInt(in, part);
                    break;
                case 2:
                    uri = ParcelFieldReader.readString(in, part);
                    break;
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        return new Scope(uri);
    }

    private static Status readStatus(Parcel in) {
        int dataPosition = ParcelFieldReader.readHeader(in);
        int statusCode = 0;
        PendingIntent resolution = null;
        String statusMessage = null;
        ResolutionInfo resolutionInfo = null;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    statusCode = ParcelFieldReader.readInt(in, part);
                    break;
                case 2:
                    statusMessage = ParcelFieldReader.readString(in, part);
                    break;
                case 3:
                    resolution = (PendingIntent) ParcelFieldReader.readParcelable(in, part, PendingIntent.CREATOR);
                    break;
                case 4:
                    resolutionInfo = (ResolutionInfo) ParcelFieldReader.readParcelable(in, part, ResolutionInfo.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        // The Status arguments are code, message and resolution, which swaps the wire order of
        // fields 2 and 3.
        return new Status(statusCode, statusMessage, resolution);
    }

    private static ConnectionList readConnectionList(Parcel in) {
        int dataPosition = ParcelFieldReader.readHeader(in);
        int version = 0;
        ArrayList<ConnectionInfo> connectionList = null;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    version = ParcelFieldReader.readInt(in, part);
                    break;
                case 2:
                    // connectionList stays null, not empty, when field 2 is absent, and
                    // ConnectionList receives that null.
                    connectionList = ParcelFieldReader.readTypedList(in, part, ConnectionInfo.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        return new ConnectionList(version, connectionList);
    }

    private static ConnectionInfo readConnectionInfo(Parcel in) {
        int dataPosition = ParcelFieldReader.readHeader(in);
        // confidence is the only field here that defaults to -1 when absent. The other ints and
        // longs default to 0, and the strings default to null.
        int confidence = -1;
        int locationConfidence = 0;
        int locationType = 0;
        int minTrust = 0;
        int duration = 0;
        String address = null;
        String screenLabel = null;
        long minGasPrice = 0;
        long maxGasPrice = 0;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    minTrust = ParcelFieldReader.readInt(in, part);
                    break;
                case 2:
                    locationType = ParcelFieldReader.readInt(in, part);
                    break;
                case 3:
                    locationConfidence = ParcelFieldReader.readInt(in, part);
                    break;
                case 4:
                    minGasPrice = ParcelFieldReader.readLong(in, part);
                    break;
                case 5:
                    maxGasPrice = ParcelFieldReader.readLong(in, part);
                    break;
                case 6:
                    address = ParcelFieldReader.readString(in, part);
                    break;
                case 7:
                    screenLabel = ParcelFieldReader.readString(in, part);
                    break;
                case 8:
                    duration = ParcelFieldReader.readInt(in, part);
                    break;
                case 9:
                    confidence = ParcelFieldReader.readInt(in, part);
                    break;
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        // The constructor arguments follow field numbers 1 through 9 exactly.
        return new ConnectionInfo(minTrust, locationType, locationConfidence, minGasPrice, maxGasPrice, address, screenLabel, duration, confidence);
    }

    private static AccountRequest readAccountRequest(Parcel in) {
        int dataPosition = ParcelFieldReader.readHeader(in);
        int version = 0;
        Account account = null;
        int gravity = 0;
        GoogleSignInAccount signInAccount = null;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    version = ParcelFieldReader.readInt(in, part);
                    break;
                case 2:
                    account = (Account) ParcelFieldReader.readParcelable(in, part, Account.CREATOR);
                    break;
                case 3:
                    gravity = ParcelFieldReader.readInt(in, part);
                    break;
                case 4:
                    // The nested account is read through GoogleSignInAccount.CREATOR, not through
                    // readGoogleSignInAccount in this class.
                    signInAccount = (GoogleSignInAccount) ParcelFieldReader.readParcelable(in, part, GoogleSignInAccount.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        return new AccountRequest(version, account, gravity, signInAccount);
    }

    private static BinderRequest readBinderRequest(Parcel in) {
        int dataPosition = ParcelFieldReader.readHeader(in);
        int version = 0;
        IBinder binder = null;
        ResolutionInfo representation = null;
        boolean minSdk = false;
        boolean a11yEnabled = false;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    version = ParcelFieldReader.readInt(in, part);
                    break;
                case 2:
                    // readSize gives the field's byte length. After readStrongBinder, the position
                    // moves to the start plus that length, so bytes the binder read did not
                    // consume are skipped; for example, a length of 24 found at position 100
                    // resumes at 124. A length of 0 reads nothing and leaves binder null.
                    int offset = ParcelFieldReader.readSize(in, part);
                    int startPosition = in.dataPosition();
                    if (offset != 0) {
                        binder = in.readStrongBinder();
                        in.setDataPosition(startPosition + offset);
                    } else {
                        binder = null;
                    }
                    break;
                case 3:
                    representation = (ResolutionInfo) ParcelFieldReader.readParcelable(in, part, ResolutionInfo.CREATOR);
                    break;
                case 4:
                    // Both booleans stay false when their fields are absent.
                    minSdk = ParcelFieldReader.readBoolean(in, part);
                    break;
                case 5:
                    a11yEnabled = ParcelFieldReader.readBoolean(in, part);
                    break;
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        return new BinderRequest(version, binder, representation, minSdk, a11yEnabled);
    }

    private static FlagsParcel readFlagsParcel(Parcel in) {
        int dataPosition = ParcelFieldReader.readHeader(in);
        int version = 0;
        boolean testProvidedCa = false;
        boolean testDataElevationLowest = false;
        // The two ints default to 0 and the two booleans to false. The constructor order matches
        // field numbers 1 to 5.
        int elevationLowEighth = 0;
        int elevationUpTwelve = 0;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    version = ParcelFieldReader.readInt(in, part);
                    break;
                case 2:
                    testProvidedCa = ParcelFieldReader.readBoolean(in, part);
                    break;
                case 3:
                    testDataElevationLowest = ParcelFieldReader.readBoolean(in, part);
                    break;
                case 4:
                    elevationLowEighth = ParcelFieldReader.readInt(in, part);
                    break;
                case 5:
                    elevationUpTwelve = ParcelFieldReader.readInt(in, part);
                    break;
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        return new FlagsParcel(version, testProvidedCa, testDataElevationLowest, elevationLowEighth, elevationUpTwelve);
    }

    private static BundleResult readBundleResult(Parcel in) {
        int dataPosition = ParcelFieldReader.readHeader(in);
        Bundle b = null;
        ResponseParcel response = null;
        ConsentInfo[] consentInfo = null;
        int minTrust = 0;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    // This is the same sized inline read as the binder field in readBinderRequest,
                    // here for a Bundle read with readBundle.
                    int offset = ParcelFieldReader.readSize(in, part);
                    int startPosition = in.dataPosition();
                    if (offset != 0) {
                        b = in.readBundle();
                        in.setDataPosition(startPosition + offset);
                    } else {
                        b = null;
                    }
                    break;
                case 2:
                    // The cast needs ConsentInfo.CREATOR to produce a ConsentInfo[] array. An
                    // absent field leaves consents null.
                    consentInfo = (ConsentInfo[]) ParcelFieldReader.readTypedArray(in, part, ConsentInfo.CREATOR);
                    break;
                case 3:
                    minTrust = ParcelFieldReader.readInt(in, part);
                    break;
                case 4:
                    response = (ResponseParcel) ParcelFieldReader.readParcelable(in, part, ResponseParcel.CREATOR);
                    break;
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        // BundleResult is filled through its fields instead of a constructor, and field 3 lands in
        // count.
        BundleResult result = new BundleResult();
        result.bundle = b;
        result.consents = consentInfo;
        result.count = minTrust;
        result.response = response;
        return result;
    }

    private static ResponseParcel readResponseParcel(Parcel in) {
        int dataPosition = ParcelFieldReader.readHeader(in);
        int[] requestedScopes = null;
        boolean hasRecentServerAuthCode = false;
        boolean hasOptionalScopes = false;
        FlagsParcel flags = null;
        int largestReferenced = 0;
        int[] allowedScopes = null;
        while (in.dataPosition() < dataPosition) {
            int part = in.readInt();
            switch ((char) part) {
                case 1:
                    flags = (FlagsParcel) ParcelFieldReader.readParcelable(in, part, FlagsParcel.CREATOR);
                    break;
                case 2:
                    hasRecentServerAuthCode = ParcelFieldReader.readBoolean(in, part);
                    break;
                case 3:
                    hasOptionalScopes = ParcelFieldReader.readBoolean(in, part);
                    break;
                case 4:
                    // offset and startPosition are also used by case 6, because a local declared
                    // in one case stays in scope for the whole switch block. Case 6 assigns them
                    // before use, but removing the declarations here would stop case 6 compiling.
                    int offset = ParcelFieldReader.readSize(in, part);
                    int startPosition = in.dataPosition();
                    if (offset == 0) {
                        requestedScopes = null;
                        // Each break inside this if and else leaves the switch, not the while
                        // loop, so parsing continues with the next field header.
                        break;
                    } else {
                        // createIntArray reads a count and its values, and the jump to the start
                        // plus the length keeps the next header read aligned with the field's
                        // recorded size.
                        requestedScopes = in.createIntArray();
                        in.setDataPosition(startPosition + offset);
                        break;
                    }
                case 5:
                    largestReferenced = ParcelFieldReader.readInt(in, part);
                    break;
                case 6:
                    offset = ParcelFieldReader.readSize(in, part);
                    startPosition = in.dataPosition();
                    if (offset != 0) {
                        allowedScopes = in.createIntArray();
                        in.setDataPosition(startPosition + offset);
                        break;
                    } else {
                        allowedScopes = null;
                        break;
                    }
                default:
                    ParcelFieldReader.skipField(in, part);
                    break;
            }
        }
        ParcelFieldReader.finishHeader(in, dataPosition);
        // The constructor arguments follow field numbers 1 to 6 in order.
        return new ResponseParcel(flags, hasRecentServerAuthCode, hasOptionalScopes, requestedScopes, largestReferenced, allowedScopes);
    }
}
