/*
 * Gives the three listener callbacks below empty bodies, so a subclass overrides only the events
 * it needs.
 */
package com.norlavik.library;

import com.norlavik.locator.ICacheManagerListener;

public class ICacheManagerAdapter extends ICacheManagerListener {
    @Override
    public void onDownloadProgressUpdate(long offset, long fileSize, long buildingId, String descriptor) {
    }

    @Override
    public void handleBuildingAvailableEvent(long buildingId) {
    }

    @Override
    public void handleTilesAvailableEvent(long buildingId) {
    }
}
