/*
 * Holds the tuning settings for position calculation and passes them between processes as a
 * Parcelable. The no-argument constructor gives every field a default. Each setter stores its
 * value and returns this, so calls can be chained. Only the position update interval and
 * stabilization filter time setters check their input. writeToParcel writes the fields in a fixed
 * order, and whatever reads the parcel back must follow that order.
 */
package com.norlavik.library;

import app.messaging.ParcelCreators;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * a field class holding parameters the user can set to adapt location
 * calculation
 * 
 */
public final class LocalizationParameters implements Parcelable
{
    /**
     * Defaults to UPDATE_FAST_UI (400); its setter stores any value unchecked, including zero or
     * negative ones.
     */
    public int positionCalculationInterval;

    /**
     * Defaults to 0, a value its setter can never produce because the setter clamps into 100 to
     * 60000.
     */
    public int positionUpdateInterval;

	public int snapToBeaconThreshold;

    /**
     * Defaults to -1; like the snap threshold and the tracking interval, its setter stores any int
     * as given.
     */
    public int batchPushInterval;

    public int trackingInterval;

    /**
     * The flags are boxed Booleans, so they are null after the int constructor, and a caller that
     * unboxes a getter result into boolean then gets a NullPointerException. The setters take
     * primitive booleans and so cannot put null back.
     */
    public Boolean kalmanUsed;

    public Boolean stabilizationFilterUsed;
    // range between 4000 and 20000 (milliseconds)
    public Long stabilizationFilterTime;

    public Boolean backjumpFilterEnabled;
    public Boolean portalCheckEnabled;
    public Boolean pressureCheckEnabled;
    public Boolean deadzoneFilterEnabled;
    public Boolean gpsFallbackFilterEnabled;
    public Boolean verboseLoggingEnabled;
    public Boolean batteryReportsEnabled;
    public Boolean accuracyCalculationEnabled;

    /**
     * Defaults to 3000; unlike the flags, its setter takes a Double and so accepts null.
     */
    public Double defaultAccuracy;
    
    /**
     * Serves here as the default position calculation interval.
     */
    public static final int UPDATE_FAST_UI = 400;
    
    public int getBatchPushInterval()
    {
        return batchPushInterval;
    }

    public Double getDefaultAccuracy() {
		return defaultAccuracy;
	}
    
    /***********************************************
     * functional getters
     ************************************************/

    /**
     * @return the positionCalculationInterval
     */
    public int getPositionCalculationInterval()
    {
        return positionCalculationInterval;
    }

    public int getPositionUpdateInterval() {
		return positionUpdateInterval;
	}

    public int getSnapToBeaconThreshold()
    {
        return snapToBeaconThreshold;
    }

    public Long getStabilizationFilterTime()
    {
        return stabilizationFilterTime;
    }

    public int getTrackingInterval()
    {
        return trackingInterval;
    }

    public LocalizationParameters()
    {
    	// These defaults apply to every instance created without arguments; the int constructor
    	// skips them all.
    	positionCalculationInterval = UPDATE_FAST_UI;
        snapToBeaconThreshold = 0;
        positionUpdateInterval = 0;
    	trackingInterval = 30000;
    	batchPushInterval = -1;
    	kalmanUsed = true;
    	stabilizationFilterUsed = false;
        // 4000 is the lowest value setStabilizationFilterTime accepts, so the default already lies
        // in its range.
        stabilizationFilterTime = 4000L;
        backjumpFilterEnabled = false;
        portalCheckEnabled = false;
        pressureCheckEnabled = false;
        deadzoneFilterEnabled = true;
        gpsFallbackFilterEnabled = true;
        verboseLoggingEnabled = false;
        batteryReportsEnabled = false;
        accuracyCalculationEnabled = true;
        defaultAccuracy = 3000d;
    }

    public Boolean isAccuracyCalculationEnabled()
    {
        return accuracyCalculationEnabled;
    }

    public Boolean isBackjumpFilterEnabled()
    {
        return backjumpFilterEnabled;
    }

    public Boolean isBatteryReportsEnabled()
    {
        return batteryReportsEnabled;
    }

    public Boolean isDeadzoneFilterEnabled()
    {
        return deadzoneFilterEnabled;
    }

    public Boolean isGPSFallbackFilterEnabled()
    {
        return gpsFallbackFilterEnabled;
    }

    public Boolean isKalmanUsed()
    {
        return kalmanUsed;
    }

    public Boolean isPortalCheckEnabled()
    {
        return portalCheckEnabled;
    }

    public Boolean isPressureCheckEnabled()
    {
        return pressureCheckEnabled;
    }

    /**
     * return null if this parameter was not set.
     * @return the stabilizationFilterUsed
     */
    public Boolean isStabilizationFilterUsed()
    {
        // Only the int constructor leaves this field null, since the no-argument constructor sets
        // it to false and the setter takes a primitive boolean.
        if(stabilizationFilterUsed == null)
            return null;
        return stabilizationFilterUsed;
    }

    public Boolean isVerboseLoggingEnabled()
    {
        return verboseLoggingEnabled;
    }

    /**
     * Each setter returns this so settings chain, for example new
     * LocalizationParameters().setTrackingInterval(10000).setUseKalmanStrategy(false).
     */
    public LocalizationParameters setAccuracyCalculationEnabled(boolean enabled)
    {
        this.accuracyCalculationEnabled = enabled;
        return this;
    }

    public LocalizationParameters setBackJumpFilterEnabled(boolean enabled)
    {
        this.backjumpFilterEnabled = enabled;
        return this;
    }

    public LocalizationParameters setBatchPushInterval(int batchPushInterval)
    {
        this.batchPushInterval = batchPushInterval;
        return this;
    }

    public LocalizationParameters setBatteryReportsEnabled(boolean enabled)
    {
        this.batteryReportsEnabled = enabled;
        return this;
    }

    public LocalizationParameters setDeadZoneFilterEnabled(boolean enabled)
    {
        this.deadzoneFilterEnabled = enabled;
        return this;
    }
    
    /**
     * Sets the default accuracy
     * @param defaultAccuracy the default accuracy
     */
    public LocalizationParameters setDefaultAccuracy(Double defaultAccuracy) {
		this.defaultAccuracy = defaultAccuracy;
		return this;
	}

    public LocalizationParameters setGpsFallbackEnabled(boolean gpsEnabled)
    {
        this.gpsFallbackFilterEnabled = gpsEnabled;
        return this;
    }

    public LocalizationParameters setPortalCheckEnabled(boolean enabled)
    {
        this.portalCheckEnabled = enabled;
        return this;
    }

    /**
     * set how often position calculation is performed
     * 
     * @param positionCalculationInterval
     * @return this LocalizationParameters for chaining
     */
    public LocalizationParameters setPositionCalculationInterval(
            int positionCalculationInterval)
    {
        this.positionCalculationInterval = positionCalculationInterval;
        return this;
    }

    public LocalizationParameters setPositionUpdateInterval(
            int positionUpdateInterval)
    {
    	// Clamps into 100..60000 ms: 50 becomes 100, 90000 becomes 60000, and 5000 stays 5000.
    	positionUpdateInterval = Math.max(100, positionUpdateInterval);
    	positionUpdateInterval = Math.min(60000, positionUpdateInterval);
        this.positionUpdateInterval = positionUpdateInterval;
        return this;
    }

    public LocalizationParameters setPressureCheckEnabled(boolean enabled)
    {
        this.pressureCheckEnabled = enabled;
        return this;
    }

    public LocalizationParameters setSnapToBeaconThreshold(int snapToBeaconThreshold)
    {
        this.snapToBeaconThreshold = snapToBeaconThreshold;
        return this;
    }

    public LocalizationParameters setStabilizationFilterTime(
            long stabilizationFilterTime)
    {
        this.stabilizationFilterTime = stabilizationFilterTime;

        // Both bounds are inclusive: 4000 and 20000 pass, while 3999 or 20001 throw a
        // RuntimeException that states the range in its message.
        if (stabilizationFilterTime < 4000 || stabilizationFilterTime > 20000)
        {
            throw new RuntimeException(
                    "Please use a time range between 4000 milliseconds and 20000 milliseconds");
        }
        return this;
    }

    /**
     * set the tracking interval
     * 
     * @param trackingInterval
     * @return this LocalizationParameters for chaining
     */
    public LocalizationParameters setTrackingInterval(int trackingInterval)
    {
        this.trackingInterval = trackingInterval;
        return this;
    }

    public LocalizationParameters setUseKalmanStrategy(boolean kalmanUsed)
    {
        this.kalmanUsed = kalmanUsed;
        return this;
    }

    public LocalizationParameters setUseStabilizationFilter(
            boolean stabilizationFilterUsed)
    {
        this.stabilizationFilterUsed = stabilizationFilterUsed;
        return this;
    }

    public LocalizationParameters setVerboseLoggingEnabled(boolean enabled)
    {
        this.verboseLoggingEnabled = enabled;
        return this;
    }

    /***********************************************
     * parcel
     ************************************************/

    @Override
    public int describeContents()
    {
        // Zero signals that the parcel holds no file descriptors.
        return 0;
    }

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// The five ints are written with writeInt first, then each object field with writeValue. A
		// reader must consume them in exactly this order, and a new field has to be added at the
		// matching point on both sides.
		out.writeInt(positionCalculationInterval);
		out.writeInt(positionUpdateInterval);
		out.writeInt(trackingInterval);
		out.writeInt(batchPushInterval);
		out.writeInt(snapToBeaconThreshold);
		
		// writeValue also writes a type tag, so a null Boolean stays distinguishable from false
		// when the parcel is read.
		out.writeValue(kalmanUsed);
		
		out.writeValue(stabilizationFilterUsed);
		out.writeValue(stabilizationFilterTime);

		out.writeValue(backjumpFilterEnabled);
		out.writeValue(portalCheckEnabled);
		out.writeValue(pressureCheckEnabled);
		out.writeValue(deadzoneFilterEnabled);
		out.writeValue(gpsFallbackFilterEnabled);
		out.writeValue(verboseLoggingEnabled);
		out.writeValue(batteryReportsEnabled);
		out.writeValue(accuracyCalculationEnabled);
		
		out.writeValue(defaultAccuracy);
	}
	
	/**
	 * Android looks up a static field with this exact name to rebuild instances from a Parcel.
	 */
	public static final Parcelable.Creator<LocalizationParameters> CREATOR = new ParcelCreators(0);

	// Creates an instance without defaults; all fields keep their zero or null values.
	public LocalizationParameters(int ignored) {
	}
}
