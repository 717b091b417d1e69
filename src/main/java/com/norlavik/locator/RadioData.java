/*
 * Holds one radio observation in native memory (identifier, network name, timestamp and signal
 * strength) behind a pointer-based proxy. Each accessor forwards one native call, and ownership is
 * tracked by swigCMemOwn and released through delete or finalize.
 */
package com.norlavik.locator;

public class RadioData {
    public static final int VALUE_NOT_SET = -1;
    public transient long nativePtr;
    protected transient boolean swigCMemOwn;

    public RadioData(long nativePtr, boolean swigCMemOwn) {
        this.swigCMemOwn = swigCMemOwn;
        this.nativePtr = nativePtr;
    }

    public RadioData() {
        this(indoorslocatorJNI.new_RadioData__SWIG_0(), true);
    }

    /**
     * Creates and owns a new native observation; the timestamp travels as its pointer, or 0 when
     * null.
     */
    public RadioData(long bssid, String ssid, Time timestamp, int rssi) {
        this(indoorslocatorJNI.new_RadioData__SWIG_1(bssid, ssid, Time.getCPtr(timestamp), timestamp, rssi), true);
    }

    /**
     * Same as the four-argument constructor, with one more integer passed through to native code.
     */
    public RadioData(long bssid, String ssid, Time timestamp, int rssi, int extra) {
        this(indoorslocatorJNI.new_RadioData__SWIG_2(bssid, ssid, Time.getCPtr(timestamp), timestamp, rssi, extra), true);
    }

    public static long getCPtr(RadioData data) {
        return data == null ? 0L : data.nativePtr;
    }

    /**
     * Frees only an owned object, clearing the flag first. The pointer is then zeroed, so later
     * calls, such as from finalize, do nothing.
     */
    public synchronized void delete() {
        if (this.nativePtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                indoorslocatorJNI.delete_RadioData(this.nativePtr);
            }

            this.nativePtr = 0L;
        }

    }

    public boolean equals(Object other) {
        return other instanceof RadioData && ((RadioData)other).nativePtr == this.nativePtr;
    }

    public void finalize() {
        this.delete();
    }

    public long getBssid() {
        return indoorslocatorJNI.RadioData_bssid_get(this.nativePtr, this);
    }

    public int getRssi() {
        return indoorslocatorJNI.RadioData_rssi_get(this.nativePtr, this);
    }

    public String getSsid() {
        return indoorslocatorJNI.RadioData_ssid_get(this.nativePtr, this);
    }

    /**
     * The returned Time does not own its memory; a 0 pointer gives null.
     */
    public Time getTimestamp() {
        long timePtr = indoorslocatorJNI.RadioData_timestamp_get(this.nativePtr, this);
        return timePtr == 0L ? null : new Time(timePtr, false);
    }

    /**
     * Truncates the pointer to its low 32 bits, so equal pointers, which equals treats as equal
     * objects, hash alike.
     */
    public int hashCode() {
        return (int)this.nativePtr;
    }

    public void setBssid(long bssid) {
        indoorslocatorJNI.RadioData_bssid_set(this.nativePtr, this, bssid);
    }

    /**
     * Passes the array together with a separate length; this method does not check one against the
     * other.
     */
    public void setRawByteArray(byte[] bytes, int length) {
        indoorslocatorJNI.RadioData_setRawByteArray(this.nativePtr, this, bytes, length);
    }

    public void setRssi(int rssi) {
        indoorslocatorJNI.RadioData_rssi_set(this.nativePtr, this, rssi);
    }

    public void setSsid(String ssid) {
        indoorslocatorJNI.RadioData_ssid_set(this.nativePtr, this, ssid);
    }

    public void setTimestamp(Time timestamp) {
        indoorslocatorJNI.RadioData_timestamp_set(this.nativePtr, this, Time.getCPtr(timestamp), timestamp);
    }
}
