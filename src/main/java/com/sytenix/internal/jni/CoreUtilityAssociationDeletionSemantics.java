/*
 * Maps the native integer codes 0, 1 and 2 to no deletion behavior, cascading deletion and
 * restricted deletion for associations; CoreUtilityAssetType converts its native value through
 * fromValue.
 */
package com.sytenix.internal.jni;

public enum CoreUtilityAssociationDeletionSemantics {
  /**
   * No deletion semantics.
   */
  NONE(0),
  /**
   * Deletion is cascading.
   */
  CASCADE(1),
  /**
   * Deletion is restricted.
   */
  RESTRICTED(2);

  private final int mValue;

  CoreUtilityAssociationDeletionSemantics(int value) {
    mValue = value;
  }

  /**
   * Linear scan over values(); a code with no constant, such as -1 or 3, throws
   * UnsupportedOperationException instead of returning null, with the value in the message.
   */
  public static CoreUtilityAssociationDeletionSemantics fromValue(int value) {
    CoreUtilityAssociationDeletionSemantics found = null;
    for (CoreUtilityAssociationDeletionSemantics item : CoreUtilityAssociationDeletionSemantics.values()) {
      if (value == item.mValue) {
        found = item;
        break;
      }
    }
    if (found == null) {
      throw new UnsupportedOperationException("Value " + value
          + " not found in CoreUtilityAssociationDeletionSemantics.values()");
    } else {
      return found;
    }
  }

  public int getValue() {
    return mValue;
  }
}
