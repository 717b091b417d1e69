/*
 * Callback that receives a route as a list of coordinates, with error reporting inherited from
 * IndoorsError.
 */
package com.norlavik.library.callbacks;

import com.norlavik.library.IndoorsError;
import com.norlavik.shared.Coordinate;

import java.util.ArrayList;

public interface RoutingCallback extends IndoorsError{

	public void setRoute(ArrayList<Coordinate> result);
	
}
