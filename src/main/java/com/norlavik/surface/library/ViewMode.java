package com.norlavik.surface.library;

/**
 * View modes of the surface.
 * 
 */
public enum ViewMode {
	
	/**
	 * Default view mode.
	 */
	DEFAULT,
	/**
	 * Does not show the user position on the map.
	 */
	HIDE_USER_POSITION,
	/**
	 * Lock camera onto user position
	 */
	LOCK_ON_ME,
	/**
	 * Highlight the current zone of the user
	 */
	HIGHLIGHT_CURRENT_ZONE,
	/**
	 * Shows the whole building.
	 */
	OVERVIEW,
	/**
	 * Highlights all zones
	 */
	HIGHLIGHT_ALL_ZONES,
	/**
	 * Shows internal debug information on the surface.
	 */
	DEBUG;

}
