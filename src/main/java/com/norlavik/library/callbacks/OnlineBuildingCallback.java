/*
 * Callback that receives a list of buildings available online.
 */
package com.norlavik.library.callbacks;

import com.norlavik.library.model.Building;

import java.util.ArrayList;

public interface OnlineBuildingCallback {

	public void setOnlineBuildings(ArrayList<Building> result);
	
}
