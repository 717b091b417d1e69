/*
 * Java handle for a native beacon record with major and minor values, a UUID, a name, an RSSI and
 * a radio type; every accessor reads or writes the native fields through indoorstoolkitJNI using
 * nativePtr. Equality and hashing use only the pointer, and delete frees the native object only
 * when this handle owns it.
 */
package com.norlavik.locator;

public class Beacon {
  public transient long nativePtr;
  protected transient boolean swigCMemOwn;

  /**
   * cMemoryOwn decides whether delete frees the native object; a handle built with false never
   * frees it.
   */
  public Beacon(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    nativePtr = cPtr;
  }

  public static long getCPtr(Beacon obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public boolean equals(Object obj) {
       boolean equal = false;
       if (obj instanceof Beacon)
            equal = ((Beacon)obj).nativePtr == this.nativePtr;
       return equal;
  }

  public int hashCode() {
    return (int)nativePtr;
  }

  public void finalize() {
    delete();
  }

  public synchronized void delete() {
    if(nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn=false;
        indoorstoolkitJNI.delete_Beacon(nativePtr);
      }
      // After delete, nativePtr is 0, and any later accessor passes that 0 pointer to native code.
      nativePtr = 0;
    }
  }

  public Beacon() {
    this(indoorstoolkitJNI.new_Beacon__SWIG_0(), true);
  }

  public Beacon(int major, int minor, String uuid, String name, int rssi) {
    this(indoorstoolkitJNI.new_Beacon__SWIG_1(major, minor, uuid, name, rssi), true);
  }

  public void setMajor_value(int value) {
    indoorstoolkitJNI.Beacon_major_value_set(nativePtr, this, value);
  }

  public int getMajor_value() {
    return indoorstoolkitJNI.Beacon_major_value_get(nativePtr, this);
  }

  public void setMinor_value(int value) {
    indoorstoolkitJNI.Beacon_minor_value_set(nativePtr, this, value);
  }

  public int getMinor_value() {
    return indoorstoolkitJNI.Beacon_minor_value_get(nativePtr, this);
  }

  public void setUuid(String value) {
    indoorstoolkitJNI.Beacon_uuid_set(nativePtr, this, value);
  }

  public String getUuid() {
    return indoorstoolkitJNI.Beacon_uuid_get(nativePtr, this);
  }

  public void setName(String value) {
    indoorstoolkitJNI.Beacon_name_set(nativePtr, this, value);
  }

  public String getName() {
    return indoorstoolkitJNI.Beacon_name_get(nativePtr, this);
  }

  public void setRssi(int value) {
    indoorstoolkitJNI.Beacon_rssi_set(nativePtr, this, value);
  }

  public int getRssi() {
    return indoorstoolkitJNI.Beacon_rssi_get(nativePtr, this);
  }

  public void setRadio_type(RadioType value) {
    // The enum crosses to native code as its integer value and is mapped back with swigToEnum when
    // read.
    indoorstoolkitJNI.Beacon_radio_type_set(nativePtr, this, value.swigValue());
  }

  public RadioType getRadio_type() {
    return RadioType.swigToEnum(indoorstoolkitJNI.Beacon_radio_type_get(nativePtr, this));
  }

}
