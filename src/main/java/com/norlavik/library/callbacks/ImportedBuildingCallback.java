/*
 * Callback that receives a list of imported buildings.
 */
package com.norlavik.library.callbacks;

import com.norlavik.library.model.Building;

import java.util.ArrayList;

public interface ImportedBuildingCallback {

	public void setImportedBuildings(ArrayList<Building> result);
	
}
