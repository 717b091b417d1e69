/*
 * Proxies a native radio receiver description (type, scan mode, numeric id and name) through one
 * pointer. Enum fields are stored natively as integers: setters send swigValue() and getters map
 * back with swigToEnum. Equality, hashing and freeing follow the pointer and its ownership flag.
 */
package com.norlavik.locator;

public class RadioReceiver {
    public transient long nativePtr;
    protected transient boolean swigCMemOwn;

    public RadioReceiver(long nativePtr, boolean swigCMemOwnTrue) {
        this.swigCMemOwn = swigCMemOwnTrue;
        this.nativePtr = nativePtr;
    }

    public RadioReceiver() {
        this(indoorslocatorJNI.new_RadioReceiver(), true);
    }

    public static long getCPtr(RadioReceiver receiver) {
        return receiver == null ? 0L : receiver.nativePtr;
    }

    /**
     * Clears ownership before freeing and zeroes the pointer, so repeated calls, including from
     * finalize, free nothing.
     */
    public synchronized void delete() {
        if (this.nativePtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                indoorslocatorJNI.delete_RadioReceiver(this.nativePtr);
            }

            this.nativePtr = 0L;
        }

    }

    public boolean equals(Object other) {
        return other instanceof RadioReceiver && ((RadioReceiver)other).nativePtr == this.nativePtr;
    }

    public void finalize() {
        this.delete();
    }

    /**
     * RadioType codes are 0, 4, 5 and 6, so only 0 resolves by direct indexing. For 4, the index
     * check fails because there are only four constants, and the scan finds RADIO_BLUETOOTH_LE.
     */
    public RadioType getRadioType() {
        return RadioType.swigToEnum(indoorslocatorJNI.RadioReceiver_radioType_get(this.nativePtr, this));
    }

    public int getReceiverId() {
        return indoorslocatorJNI.RadioReceiver_receiverId_get(this.nativePtr, this);
    }

    public String getReceiverName() {
        return indoorslocatorJNI.RadioReceiver_receiverName_get(this.nativePtr, this);
    }

    public RadioScanType getScanType() {
        return RadioScanType.swigToEnum(indoorslocatorJNI.RadioReceiver_scanType_get(this.nativePtr, this));
    }

    public int hashCode() {
        return (int)this.nativePtr;
    }

    /**
     * A null type throws NullPointerException before reaching native code; setScanType behaves the
     * same.
     */
    public void setRadioType(RadioType type) {
        indoorslocatorJNI.RadioReceiver_radioType_set(this.nativePtr, this, type.swigValue());
    }

    public void setReceiverId(int receiverId) {
        indoorslocatorJNI.RadioReceiver_receiverId_set(this.nativePtr, this, receiverId);
    }

    public void setReceiverName(String receiverName) {
        indoorslocatorJNI.RadioReceiver_receiverName_set(this.nativePtr, this, receiverName);
    }

    public void setScanType(RadioScanType type) {
        indoorslocatorJNI.RadioReceiver_scanType_set(this.nativePtr, this, type.swigValue());
    }
}
