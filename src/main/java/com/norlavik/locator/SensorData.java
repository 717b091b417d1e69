/*
 * Wraps a native sensor reading made of a type, an accuracy, a timestamp and float values. Each
 * field is read and written through native accessors keyed by this object's address. Enum fields
 * cross as ints through swigValue and swigToEnum, while the Time and vector fields cross as
 * addresses. The three allocating constructors mark the native object as owned, and delete frees
 * it at most once.
 */
package com.norlavik.locator;

public class SensorData {
  public transient long nativePtr;
  protected transient boolean swigCMemOwn;

  public SensorData(long cPtr, boolean memoryOwn) {
    this.swigCMemOwn = memoryOwn;
    this.nativePtr = cPtr;
  }

  public SensorData() {
    this(indoorslocatorJNI.new_SensorData__SWIG_0(), true);
  }

  public SensorData(SensorData other) {
    this(indoorslocatorJNI.new_SensorData__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * type and accuracy must be non-null, because their swigValue is read before the native call.
   */
  public SensorData(SensorType type, SensorAccuracy accuracy, Time time, CppVectorOfFloats values) {
    this(indoorslocatorJNI.new_SensorData__SWIG_2(type.swigValue(), accuracy.swigValue(), Time.getCPtr(time), time, CppVectorOfFloats.getCPtr(values), values), true);
  }

  public static long getCPtr(SensorData obj) {
    return (obj == null) ? 0 : obj.nativePtr;
  }

  public synchronized void delete() {
    if (nativePtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        indoorslocatorJNI.delete_SensorData(nativePtr);
      }
      nativePtr = 0;
    }
  }

  @Override
  public boolean equals(Object obj) {
    if (obj instanceof SensorData) {
      return ((SensorData) obj).nativePtr == nativePtr;
    }
    return false;
  }

  @Override
  public void finalize() {
    delete();
  }

  public SensorAccuracy getAccuracy() {
    // Throws IllegalArgumentException if the native field holds a code that matches no constant.
    return SensorAccuracy.swigToEnum(indoorslocatorJNI.SensorData_accuracy_get(nativePtr, this));
  }

  public Time getTimestamp() {
    // A zero address gives null. Otherwise the Time wrapper is created without ownership.
    long cPtr = indoorslocatorJNI.SensorData_timestamp_get(nativePtr, this);
    return (cPtr == 0) ? null : new Time(cPtr, false);
  }

  public SensorType getType() {
    return SensorType.swigToEnum(indoorslocatorJNI.SensorData_type_get(nativePtr, this));
  }

  public CppVectorOfFloats getValues() {
    long cPtr = indoorslocatorJNI.SensorData_values_get(nativePtr, this);
    return (cPtr == 0) ? null : new CppVectorOfFloats(cPtr, false);
  }

  @Override
  public int hashCode() {
    return (int) nativePtr;
  }

  public void setAccuracy(SensorAccuracy value) {
    // A null value throws NullPointerException before the call reaches native code.
    indoorslocatorJNI.SensorData_accuracy_set(nativePtr, this, value.swigValue());
  }

  public void setTimestamp(Time value) {
    indoorslocatorJNI.SensorData_timestamp_set(nativePtr, this, Time.getCPtr(value), value);
  }

  public void setType(SensorType value) {
    indoorslocatorJNI.SensorData_type_set(nativePtr, this, value.swigValue());
  }

  public void setValues(CppVectorOfFloats value) {
    indoorslocatorJNI.SensorData_values_set(nativePtr, this, CppVectorOfFloats.getCPtr(value), value);
  }
}
