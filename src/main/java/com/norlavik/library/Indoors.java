/*
 * Client-side front end to a bound Android service. Each public operation packs an integer command
 * and a Bundle into a Message and hands it to sendMessage. sendMessage checks the connection
 * state, attaches the main listener Messenger and posts the message to the service. Requests that
 * expect an answer set replyTo to a main-looper Handler wrapping a ClientReplyHandler of a given
 * kind. Callers must run connectToService, then wait for serviceMessenger to be set and
 * authenticated to turn true before sending commands other than 0 or 1.
 */
package com.norlavik.library;

import app.messaging.ClientReplyHandler;
import app.messaging.ServiceStateCallback;
import app.messaging.IndoorsHandler;
import app.messaging.IndoorsServiceConnection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.util3.Preconditions;

import com.norlavik.library.callbacks.DebugInfoCallback;
import com.norlavik.library.callbacks.ImportedBuildingCallback;
import com.norlavik.library.callbacks.IndoorsServiceCallback;
import com.norlavik.library.callbacks.LoadingBuildingCallback;
import com.norlavik.library.callbacks.OnlineBuildingCallback;
import com.norlavik.library.callbacks.RoutingCallback;
import com.norlavik.library.callbacks.ZoneCallback;
import com.norlavik.library.model.Building;
import com.norlavik.service.Worker;
import com.norlavik.shared.Coordinate;

import location.LocationListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import support.OrientationMapper;

public class Indoors {
  public static final Logger log = LoggerFactory.getLogger("Indoors");
  /**
   * Static, so shared by every Indoors object in the process. It maps each caller's listener to
   * the Messenger registered for it, and both registerLocationListener and removeLocationListener
   * check it for duplicates.
   */
  public static final HashMap locationListenerMessengers = new HashMap();

  public static final String RUN_LOCALISATION = "runLocalisation";
  public static final String USE_SENSORS = "USE_SENSORS";
  public static final String EXTRA_DEBUG = "debug";

  /**
   * These three are overwritten on every connectToService call, even one that returns early
   * because the service is already bound.
   */
  public String username;
  public String password;
  public String apiKey;

  // service communication
  public final Context context;
  /**
   * Created anew on each bind attempt; destroyInstance in the factory unbinds with it.
   */
  public IndoorsServiceConnection serviceConnection;
  public final Messenger mainListenerMessenger;
  /**
   * Null until set from outside this class; while it is null, sendMessage and getTileRequester
   * throw.
   */
  public Messenger serviceMessenger;
  /**
   * Holds the result of bindService; connectToService skips binding when it is true, and
   * sendMessage throws when it is false.
   */
  public boolean bound;
  public final IndoorsServiceCallback serviceCallback;
  /**
   * Set outside this class; destroyInstance in the factory resets it to false.
   */
  public boolean authenticated;
  /**
   * Per instance, maps each caller's listener to the IndoorsLocationAdapter that receives its
   * messages, so removeLocationListener can find the wrapper again.
   */
  public final HashMap listenerAdapters;

  /**
   * Only builds the main listener Messenger on an IndoorsHandler; no binding happens until
   * connectToService.
   */
  public Indoors(final Context context, final ServiceStateCallback serviceCallback) {
    mainListenerMessenger = new Messenger(new IndoorsHandler());
    listenerAdapters = new HashMap();
    this.context = context;
    this.serviceCallback = serviceCallback;
  }

  /**
   * Binds to the Worker service with BIND_AUTO_CREATE and passes the debug, localisation and
   * offline flags as intent extras. The credentials are stored first, so a repeat call while bound
   * only refreshes them.
   */
  public final void connectToService(final String apiKey, final String username, final String password, final boolean debug, final boolean runLocalization, final boolean isOfflineMode) {
    this.apiKey = apiKey;
    this.username = username;
    this.password = password;
    if (bound) {
      log.debug("already bound to indoors service");
      return;
    }
    final Intent i = new Intent(context, Worker.class);
    i.putExtra(EXTRA_DEBUG, debug);
    i.putExtra(RUN_LOCALISATION, runLocalization);
    i.putExtra("offline_mode", isOfflineMode);
    serviceConnection = new IndoorsServiceConnection(this);
    bound = context.bindService(i, serviceConnection, Context.BIND_AUTO_CREATE);
    // A false result leaves bound false and throws, with a message naming the manifest service
    // entry to add.
    if (!bound) {
      throw new IllegalStateException("Could not bind to Service. Please check if your AndroidManifest.xml is missing the following entries: " + IndoorsFactory.ANDROID_XML_SERVICE_STRING);
    }
  }

  public void registerLocationListener(final IndoorsLocationListener listener) {
    // A listener that is already an adapter is used as is; any other listener gets a fresh
    // wrapper, which is dropped if the listener turns out to be registered already.
    final IndoorsLocationAdapter wrappedListener = listener instanceof IndoorsLocationAdapter ? (IndoorsLocationAdapter) listener : new IndoorsLocationAdapter(listener);

    // The lookup uses the caller's object, not the wrapper, so registering the same listener twice
    // sends only one command 2.
    if (!locationListenerMessengers.containsKey(listener)) {
      final Messenger m = new Messenger(wrappedListener.handler);

      final Bundle b = new Bundle();
      b.putParcelable("listener", m);

      final Message msg = Message.obtain(null, 2);
      msg.setData(b);
      // The message is sent before the maps are updated, so if sendMessage throws because the
      // service is not ready, nothing is recorded and the call can be repeated.
      sendMessage(msg);

      locationListenerMessengers.put(listener, m);
      listenerAdapters.put(listener, wrappedListener);
      log.debug("location listener registered: " + wrappedListener + " #listeners: " + locationListenerMessengers.size() + ", #adapters" + listenerAdapters.size());
    } else {
      log.debug("location listener already registered " + wrappedListener);
    }
  }

  public void removeLocationListener(final IndoorsLocationListener listener) {
    // For a plain listener the wrapper comes from listenerAdapters; it is only used in the log
    // line.
    final IndoorsLocationAdapter wrappedListener = listener instanceof IndoorsLocationAdapter ? (IndoorsLocationAdapter) listener : (IndoorsLocationAdapter) listenerAdapters.get(listener);
    // An unknown listener is ignored, so a second removal of the same listener does nothing.
    if (!locationListenerMessengers.containsKey(listener)) {
      return;
    }
    final Messenger m = (Messenger) locationListenerMessengers.get(listener);

    // Both map entries are removed before the message is sent, so a throw from sendMessage still
    // leaves the listener gone locally.
    locationListenerMessengers.remove(listener);
    listenerAdapters.remove(listener);

    final Bundle b = new Bundle();
    b.putParcelable("listener", m);

    // Command 3 carries the same Messenger object that went out with command 2 for this listener.
    final Message msg = Message.obtain(null, 3);
    msg.setData(b);
    sendMessage(msg);

    log.debug("location listener removed: " + wrappedListener + " #listeners: " + locationListenerMessengers.size() + ", #adapters" + listenerAdapters.size());
  }

  public String getCurrentVersion() {
    return "4.17.0";
  }

  @Deprecated
  public void setBigJumpDistance(final double distance) {
    log.warn("using deprecated setting jumpDistance: NOOP");
  }

  @Deprecated
  public void setSmallJumpDistance(final double distance) {
    log.warn("using deprecated setting jumpDistance: NOOP");
  }

  public void addMapDirectory(final File directory) {
    final Bundle b = new Bundle();
    // There is no reply handler, so any answer goes to the main listener Messenger that
    // sendMessage sets as replyTo.
    b.putSerializable("directory", directory);
    b.putBoolean("default", true);

    final Message reg = Message.obtain(null, 4);
    reg.setData(b);
    sendMessage(reg);
  }

  public void getImportedBuildings(final ImportedBuildingCallback importedBuildingCallback) {
    // The query methods share a pattern: a ClientReplyHandler of one kind (3 here) wraps the
    // callback, and its Handler runs on the main looper, so replies are handled on the main thread
    // whatever thread made the request.
    final ClientReplyHandler handler = new ClientReplyHandler(3, importedBuildingCallback);
    final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), handler));

    final Message message = Message.obtain(null, 9);
    message.replyTo = replyMessenger;
    sendMessage(message);
  }

  public void getOnlineBuildings(final OnlineBuildingCallback onlineBuildingCallback) {
    final ClientReplyHandler handler = new ClientReplyHandler(2, onlineBuildingCallback);
    final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), handler));

    final Message message = Message.obtain(null, 8);
    message.replyTo = replyMessenger;
    sendMessage(message);
  }

  public void getDebugInfo(final DebugInfoCallback callback) {
    final ClientReplyHandler handler = new ClientReplyHandler(0, callback);
    final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), handler));

    final Message message = Message.obtain(null, 16);
    message.replyTo = replyMessenger;

    // An empty Bundle is set here; without it, sendMessage would get a new one from getData when
    // adding the main listener.
    final Bundle b = new Bundle();
    message.setData(b);

    sendMessage(message);

  }

  public void enableEvaluationMode() {
    final Message message = Message.obtain(null, 18);
    sendMessage(message);
  }

  public void getBuilding(final Building building, final LoadingBuildingCallback callback) {
    final ClientReplyHandler handler = new ClientReplyHandler(1, callback);
    final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), handler));

    final Message message = Message.obtain(null, 10);
    message.replyTo = replyMessenger;

    final Bundle b = new Bundle();
    b.putParcelable("building", building);
    message.setData(b);

    sendMessage(message);
  }

  public void getZones(final Building building, final ZoneCallback callback) {
    final ClientReplyHandler handler = new ClientReplyHandler(5, callback);
    final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), handler));

    final Message message = Message.obtain(null, 13);
    message.replyTo = replyMessenger;

    final Bundle b = new Bundle();
    message.setData(b);

    sendMessage(message);
  }

  public void cancelBuildingDownload() {
    final Message message = Message.obtain(null, 59);
    sendMessage(message);
  }

  /**
   * Same as the four-argument form with waitForWaypoints set to false.
   */
  public void getRouteAToB(Coordinate start, Coordinate end, RoutingCallback callback) {
    getRouteAToB(start, end, false, callback);
  }

  public void getRouteAToB(Coordinate start, Coordinate end, boolean waitForWaypoints, RoutingCallback callback) {
    final ClientReplyHandler handler = new ClientReplyHandler(4, callback);
    final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), handler));

    final Message message = Message.obtain(null, 19);
    message.replyTo = replyMessenger;

    final Bundle b = new Bundle();
    // The coordinates travel as six separate ints, not as Coordinate objects.
    b.putInt("startX", start.x);
    b.putInt("startY", start.y);
    b.putInt("startZ", start.z);

    b.putInt("endX", end.x);
    b.putInt("endY", end.y);
    b.putInt("endZ", end.z);

    b.putBoolean("waitForWaypoints", waitForWaypoints);

    message.setData(b);

    // When the instance is unbound, this method only logs a warning instead of throwing.
    // sendMessage still throws if the service messenger is missing or the client is not
    // authenticated.
    if (bound) {
      sendMessage(message);
    } else {
      log.warn("GetRoute unable to send message - not bound to service");
    }
  }

  /**
   * Returns the new LocationListener as soon as the request is posted. Anything the kind-6 reply
   * handler holding this object does to it happens later on the main thread.
   */
  public LocationListener convertCoordinateToLocation(final Coordinate coordinate) {
    final LocationListener location = new LocationListener();
    final ClientReplyHandler handler = new ClientReplyHandler(6, location);
    final Messenger replyMessenger = new Messenger(new Handler(Looper.getMainLooper(), handler));

    final Message message = Message.obtain(null, 62);
    message.replyTo = replyMessenger;

    final Bundle b = new Bundle();
    b.putInt("x", coordinate.x);
    b.putInt("y", coordinate.y);
    b.putInt("z", coordinate.z);
    message.setData(b);

    sendMessage(message);
    return location;
  }

  /**
   * Throws until the service messenger exists. The messenger is stored in a static field of
   * ServiceTileRequester, so it is shared across requesters rather than held per object.
   */
  public ServiceTileRequester getTileRequester(final TileRequester.TileRequestCallback callback) {
    if (serviceMessenger == null) {
      throw new IllegalStateException("you have to wait until connected to service");
    }
    ServiceTileRequester.serviceMessenger = serviceMessenger;
    return new ServiceTileRequester(callback);
  }

  public void disablePredefinedRouteSnapping() {
    final Message m = Message.obtain(null, 57);
    sendMessage(m);
  }

  public void disableRouteSnapping() {
    final Message m = Message.obtain(null, 55);
    sendMessage(m);
  }

  public void enablePredefinedRouteSnapping() {
    final Message m = Message.obtain(null, 56);
    sendMessage(m);
  }

  public void enableRouteSnapping(final ArrayList<Coordinate> routingPath) {
    final Message m = Message.obtain(null, 53);
    final Bundle b = new Bundle();
    // The path is sent as a Serializable ArrayList; the snapping threshold is set separately
    // through setRouteSnappingMaxDistance.
    b.putSerializable("ENABLE_ROUTE_SNAP_ROUTING_PATH", routingPath);
    m.setData(b);
    sendMessage(m);
  }

  /**
   * @deprecated calling setUsername is no-op.
   */
  @Deprecated
  public void setUsername(String username) {
    log.warn("setting a username is deprecated and no-op");
  }

  public void setLocatedBuilding(final Building building, final LocalizationParameters localizationParameters) {
    // Throws for a null building before any message is built.
    Preconditions.checkNotNull(building, "building must not be null");
    final Bundle b = new Bundle();
    b.putParcelable("localizationParams", localizationParameters);

    final Message m = Message.obtain(null, 7);
    m.setData(b);
    sendMessage(m);
  }

  public void setLocatedCloudBuilding(final long buildingId, final LocalizationParameters localizationParameters, final boolean debug) {
    final Message m = Message.obtain(null, 15);
    final Bundle b = new Bundle();
    b.putLong("buildingId", buildingId);
    b.putParcelable("localizationParams", localizationParameters);
    // The debug argument is sent under the startLocating key.
    b.putBoolean("startLocating", debug);
    m.setData(b);
    sendMessage(m);
  }

  /**
   * sends the given values to the service.
   */
  public void sendRandomValues(final Bundle localizationDataBundle) {
    final Message m = Message.obtain(null, 50);
    // The caller's own Bundle becomes the message data, and sendMessage then adds the mainListener
    // entry into that same Bundle.
    m.setData(localizationDataBundle);
    sendMessage(m);
  }

  public void setForegroundService(final boolean startForegroundService, final String notificationClassName) {
    final Bundle b = new Bundle();
    b.putBoolean("flag", startForegroundService);
    b.putString("class_name", notificationClassName);

    final Message m = Message.obtain(null, 51);
    m.setData(b);

    sendMessage(m);
  }

  public void resumeSensors() {
    final Message m = Message.obtain(null, 22);
    sendMessage(m);
  }

  public void pauseSensors() {
    final Message m = Message.obtain(null, 21);
    sendMessage(m);
  }

  public void setDisableBackgroundDownload(boolean shouldDisable) {
    final Message m = Message.obtain(null, 20);
    final Bundle b = new Bundle();
    b.putBoolean("disable", shouldDisable);
    m.setData(b);
    sendMessage(m);
  }

  public void setPredefinedRouteSnappingMaxDistance(double maxDistance) {
    final Bundle b = new Bundle();
    b.putDouble("SNAPPING_THRESHOLD", maxDistance);
    final Message m = Message.obtain(null, 58);
    m.setData(b);
    sendMessage(m);
  }

  /**
   * Takes a long, while the predefined-route variant takes a double.
   */
  public void setRouteSnappingMaxDistance(long maxDistance) {
    final Message m = Message.obtain(null, 54);
    final Bundle b = new Bundle();
    b.putLong("ENABLE_ROUTE_SNAP_THRESHOLD", maxDistance);
    m.setData(b);
    sendMessage(m);
  }

  public void useSensors(boolean useSensors) {
    final Message m = Message.obtain(null, 65);
    final Bundle b = new Bundle();
    b.putBoolean(USE_SENSORS, useSensors);
    m.setData(b);
    sendMessage(m);
  }

  /**
   * set Bluetooth scanning mode
   * @param scanningMode the scanning mode to use
   */
  public void setBluetoothScanningMode(int scanningMode) {
    final Message m = Message.obtain(null, 63);
    final Bundle b = new Bundle();
    b.putInt("BLUETOOTH_SCANNING_MODE", scanningMode);
    m.setData(b);
    sendMessage(m);
  }

  public void setDutyCycle(int dutyCycle) {
    final Message m = Message.obtain(null, 64);
    final Bundle b = new Bundle();
    b.putInt("DUTY_CYCLE", dutyCycle);
    m.setData(b);
    sendMessage(m);
  }

  /**
   * Every command passes through here. It throws IllegalStateException in three cases, checked in
   * order: not bound, no service messenger yet, or not authenticated for a command other than 0 or
   * 1.
   */
  public void sendMessage(final Message msg) {
    if (!bound) {
      throw new IllegalStateException("not bound to service, call doBindService first");
    }
    if (serviceMessenger == null) {
      throw new IllegalStateException("no connected to service, wait for onServiceConnected");
    }
    // until authenticated, only commands 0 and 1 may be sent
    if (!authenticated && !(msg.what == 0 || msg.what == 1)) {
      throw new IllegalStateException(OrientationMapper.concat(new StringBuilder("not authenticated"), " 0", msg.what));
    }

    // getData creates an empty Bundle when none was set, so even messages without data carry the
    // main listener Messenger.
    msg.getData().putParcelable("mainListener", mainListenerMessenger);
    // Requests that set their own reply Messenger keep it; all others get their replies on the
    // main listener.
    if (msg.replyTo == null) {
      msg.replyTo = mainListenerMessenger;
    }

    try {
      serviceMessenger.send(msg);
    } catch (RemoteException e) {
      log.error(OrientationMapper.concat(new StringBuilder("Could not send Command "), ". Indoors connection broken.", msg.what));
    }
  }

}
