package com.norlavik.library.callbacks;

import com.norlavik.library.IndoorsError;
import com.norlavik.library.model.Building;

/**
 * Receives status updates while a building loads. Loaded, canceled and onError report how the load
 * ended.
 */
public interface LoadingBuildingCallback extends IndoorsError {

	/**
	 * Callback method called on status update during building loading period.
	 */
	public void loadingBuilding(LoadingBuildingStatus status);

	/**
	 * Callback method invoked when the building has been loaded.
	 */
	public void buildingLoaded(Building building);

	/**
	 * Callback method invoked when building loading is canceled.
	 */
	public void buildingLoadingCanceled();


}
