/*
 * Receives each batch of discovered beacons as an array wrapper backed by native data.
 */
package com.sytenix.internal.jni;

public interface CoreBeaconsDiscoveredCallbackListener {
    void beaconsDiscovered(CoreArray discoveredBeacons);
}
