/*
 * Maps native integer sensor-type codes to 26 constants and back. The indices are taken from a
 * shared counter while the class initialises.
 */
package com.norlavik.locator;

import app.util.GeneralUtilsKt;

import app.util3.SensorTypeCounter;

public enum SensorType {
  SENSOR_ACCELERATION_VECTOR,
  SENSOR_ACCELERATION,
  SENSOR_MAGNETIC_FIELD,
  SENSOR_ORIENTATION,
  SENSOR_GYROSCOPE,
  SENSOR_LIGHT,
  SENSOR_PRESSURE,
  SENSOR_PROXIMITY,
  SENSOR_GRAVITY,
  SENSOR_LINEAR_ACCELERATION,
  SENSOR_ROTATION_QUATERNION,
  SENSOR_ROTATION_EULER,
  SENSOR_RELATIVE_HUMIDITY,
  SENSOR_AMBIENT_TEMPERATURE,
  SENSOR_MAGNETIC_FIELD_UNCALIBRATED,
  SENSOR_GAME_ROTATION_VECTOR,
  SENSOR_GYROSCOPE_UNCALIBRATED,
  SENSOR_SIGNIFICANT_MOTION,
  SENSOR_STEP_DETECTOR,
  SENSOR_STEP_COUNTER,
  SENSOR_PDR_ORIENTATION,
  SENSOR_KALMAN_HEADING_OFFSET,
  SENSOR_MOVEMENT,
  SENSOR_WALKING,
  SENSOR_SIZE_OF_ENUM,
  SENSOR_UNKNOWN;

  public final int index;

  public static SensorType swigToEnum(int swigValue) {
    SensorType[] enums = SensorType.class.getEnumConstants();

    // If a constant's index matches its position, for example index 4 at position 4, that constant
    // is returned directly. Otherwise the loop scans every constant, and a code that no constant
    // carries throws IllegalArgumentException.
    if ((swigValue < enums.length) && (swigValue >= 0) && (enums[swigValue].index == swigValue)) {
      return enums[swigValue];
    }
    for (SensorType swigEnum : enums) {
      if (swigEnum.index == swigValue) {
        return swigEnum;
      }
    }

    throw new IllegalArgumentException(GeneralUtilsKt.describeClass(swigValue, SensorType.class, "No enum ", " with value "));
  }

  private SensorType() {
    // Runs once per constant in declaration order, so the order of the list above fixes each
    // index. Inserting a constant shifts the codes of every later one.
    this.index = SensorTypeCounter.nextIndex++;
  }

  public final int swigValue() {
    return index;
  }
}
