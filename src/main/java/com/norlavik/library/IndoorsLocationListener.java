/*
 * Callback interface for position, orientation, floor, context, zone and building-lifecycle
 * events, extending the building-loading callbacks and IndoorsError. Implementations are
 * registered through Indoors.registerLocationListener.
 */
package com.norlavik.library;

import com.norlavik.library.callbacks.LoadingBuildingCallback;
import com.norlavik.library.callbacks.LoadingBuildingStatus;
import com.norlavik.library.model.Building;
import com.norlavik.library.model.Zone;
import com.norlavik.locator.ContextType;
import com.norlavik.shared.Coordinate;

import java.util.List;

public interface IndoorsLocationListener extends LoadingBuildingCallback, IndoorsError {

  /**
   * These three loading events come from LoadingBuildingCallback and are redeclared here.
   */
  @Override
  void buildingLoaded(Building building);

  @Override
  void buildingLoadingCanceled();

  @Override
  void loadingBuilding(LoadingBuildingStatus loadingStatus);

  void positionUpdated(Coordinate position, int floor);

  void orientationUpdated(float orientation);

  void changedFloor(int floor, String floorLabel);

  void contextUpdated(ContextType type);

  void buildingReleased(Building building);

  void enteredZones(List<Zone> zones);

  @Deprecated void leftBuilding(Building building);
}
