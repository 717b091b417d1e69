/*
 * Callback that receives a list of zones.
 */
package com.norlavik.library.callbacks;

import com.norlavik.library.model.Zone;

import java.util.ArrayList;

public interface ZoneCallback {

	public void setZones(ArrayList<Zone> zones);

}
