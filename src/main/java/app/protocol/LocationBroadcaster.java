/*
 * Keeps the current indoor database and relays messages to registered clients. load switches
 * databases in order: it stops locating, clears the old database and broadcasts code 39, opens the
 * new one, broadcasts its building as code 38, and posts a start task to the engine's handler.
 * broadcast sends its own copy of a message to every listener Messenger of each session.
 * sendMessage drops a Messenger that fails from every session.
 */
package app.protocol;

import locator.service.HandlerService;
import locator.service.LocalizationService;

import locator.service.LocatorStartTask;
import app.map.model.TileLevel;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.norlavik.library.model.Building;
import com.norlavik.shared.Coordinate;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LocationBroadcaster {
  public static final Logger logger = LoggerFactory.getLogger(LocationBroadcaster.class.getSimpleName());

  public boolean keepInDoors;
  public LocalizationService engine;
  public long timestamp;
  public volatile Coordinate coordinate;
  public volatile double latitude;
  public volatile double longitude;
  public volatile IndoorDatabase database;
  /**
   * Its values are ClientSession objects; broadcast looks each one up through its key.
   */
  public Map clients;

  public static Message buildBuildingMessage(IndoorDatabase paramLocator) {
    Message message = Message.obtain(null, 38);
    Bundle bundle = new Bundle();
    bundle.putParcelable("building", new Building(paramLocator.getBuilding(), paramLocator.proximityMap));
    message.setData(bundle);
    return message;
  }

  /**
   * Code 36 carries "number" from the coordinate's z and "name" from the floor. The name is
   * "floor" when no TileLevel is given, and may be null when the floor's name was empty.
   */
  public static Message buildFloorMessage(Coordinate paramCoordinate, TileLevel floorInfo) {
    Message message = Message.obtain(null, 36);
    Bundle bundle = new Bundle();
    bundle.putInt("number", paramCoordinate.z);
    String str = "floor";
    if (floorInfo != null)
      str = floorInfo.name;
    bundle.putString("name", str);
    message.setData(bundle);
    return message;
  }

  public void broadcast(Message message) {
    Map map = clients;
    for (Object messenger : map.keySet()) {
      ClientSession clientSession = (ClientSession) map.get(messenger);
      Iterator iterator = clientSession.listeners.iterator();
      // Message.obtain(message) gives each recipient its own copy, so one Message is not sent
      // twice.
      while (iterator.hasNext())
        sendMessage((Messenger) iterator.next(), Message.obtain(message));
    }
  }

  public void sendMessage(Messenger paramMessenger, Message paramMessage) {
    try {
      paramMessenger.send(paramMessage);
    } catch (RemoteException localRemoteException) {
      String str = "dead messenger " + paramMessenger;
      logger.warn(str);
      // Every session is checked, since the same Messenger may be listed in more than one.
      // CopyOnWriteArrayList iterators work on a snapshot, so removing here does not disturb a
      // broadcast loop in progress.
      for (ClientSession clientSession : (Collection<ClientSession>) clients.values()) {
        if (clientSession.listeners.contains(paramMessenger))
          clientSession.listeners.remove(paramMessenger);
      }
    }
  }

  /**
   * Synchronized so two loads cannot interleave their stop, clear and open steps.
   */
  public synchronized void load(File paramFile, boolean headless, Context context) {
    engine.stopLocating();
    if (database != null) {
      database.clear();
      Bundle bundle = new Bundle();
      // Code 39, with an empty bundle, is sent only when a previous database existed.
      Message message = Message.obtain(null, 39);
      message.setData(bundle);
      broadcast(message);
    }
    coordinate = null;

    keepInDoors = headless;
    IndoorDatabase indoorDatabase = new IndoorDatabase();
    indoorDatabase.file = paramFile;
    // The field is replaced before open, so it points at the new database even if open fails. The
    // building broadcast and the locator start happen only on success.
    this.database = indoorDatabase;
    if (database.open()) {
      broadcast(buildBuildingMessage(this.database));
      HandlerService handlerService = this.engine;
      // The start task runs later on the engine's handler thread, outside this method's lock.
      handlerService.handler.post(new LocatorStartTask(handlerService, context));
    }
  }
}
