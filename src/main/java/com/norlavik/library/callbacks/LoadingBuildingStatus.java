/*
 * Snapshot of building-loading progress that can be sent as a Parcelable, holding step, phase name
 * and progress.
 */
package com.norlavik.library.callbacks;

import app.messaging.ParcelCreators;

import android.os.Parcel;
import android.os.Parcelable;

import com.norlavik.locator.CacheManager;

public class LoadingBuildingStatus implements Parcelable {
	
	public int step;		
	public String phase;
	public int progress;
	public int totalSteps;

	public LoadingBuildingStatus() {
	}

	public LoadingBuildingStatus(int ignored) {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Returns the display label from getPhaseText, not the raw phase field.
	 */
	public String getPhase() {
		return this.getPhaseText();
	}

	/**
	 * Maps the two download phase names from CacheManager to "Database" and "Tiles", passes any
	 * other phase through unchanged, and returns an empty string when no phase is set.
	 */
	public String getPhaseText() {
		if (this.phase != null) {
			if (this.phase.equals(CacheManager.getKPhaseDownloadingDb())) {
				return "Database";
			} else if (this.phase.equals(CacheManager.getKPhaseDownloadingTiles())) {
				return "Tiles";
			}
			return this.phase;
		} else {
			return "";
		}
	}

	public int getProgress() {
		return this.progress;
	}

	public int getStep() {
		return this.step;
	}

	public int getTotalsteps() {
		return this.totalSteps;
	}

	public void setPhase(String phase) {
		this.phase = phase;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public void setStep(int step) {
		this.step = step;
	}

	public void setTotalsteps(int totalSteps) {
		// the total step count is not stored
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Fields are written as progress, phase, step, totalSteps; any reader of the parcel must
		// use this order.
		dest.writeInt(this.progress);
		dest.writeString(this.phase);
		dest.writeInt(this.step);
		dest.writeInt(this.totalSteps);
	}

	public static final Parcelable.Creator<LoadingBuildingStatus> CREATOR = new ParcelCreators(1); 
}
