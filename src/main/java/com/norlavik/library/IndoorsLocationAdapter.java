/*
 * Base implementation of IndoorsLocationListener in which all callbacks have empty bodies, paired
 * with a MessageDispatcher built on this object. Indoors.registerLocationListener wraps any plain
 * listener in one of these and keeps the original in the listener field. It then sends the service
 * a Messenger over the dispatcher.
 */
package com.norlavik.library;

import app.messaging.MessageDispatcher;

import com.norlavik.library.callbacks.LoadingBuildingStatus;
import com.norlavik.library.model.Building;
import com.norlavik.library.model.Zone;
import com.norlavik.locator.ContextType;
import com.norlavik.shared.Coordinate;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class IndoorsLocationAdapter implements IndoorsLocationListener {

  public static final Logger log = LoggerFactory.getLogger("IndoorsLocationAdapter");
  /**
   * Built from this object in both constructors; Indoors creates the Messenger it registers with
   * the service from this handler.
   */
  public final MessageDispatcher handler;
  public IndoorsLocationListener listener;

  /**
   * Leaves listener null, for when the adapter itself is what gets registered.
   */
  public IndoorsLocationAdapter() {
    handler = new MessageDispatcher(this);
  }

  public IndoorsLocationAdapter(IndoorsLocationListener listener) {
    handler = new MessageDispatcher(this);
    this.listener = listener;
  }

  @Override
  public void positionUpdated(Coordinate position, int floor) {
  }

  @Override
  public void orientationUpdated(float orientation) {
  }

  @Override
  public void changedFloor(int floor, String floorLabel) {
  }

  @Override
  public void contextUpdated(ContextType type) {
  }

  @Override
  public void loadingBuilding(LoadingBuildingStatus loadingStatus) {
  }

  @Override
  public void buildingLoaded(Building building) {
  }

  @Override
  public void buildingLoadingCanceled() {
  }

  @Override
  public void buildingReleased(Building building) {
  }

  @Override
  public void onError(IndoorsException e) {
  }

  @Override
  public void enteredZones(List<Zone> zones) {
  }

  @Override
  @Deprecated
  public void leftBuilding(Building building) {
  }

  /**
   * Not declared in IndoorsLocationListener, so it can only be called through the adapter type.
   */
  public void candidateSpread(ArrayList<Coordinate> candidates) {
  }
}
