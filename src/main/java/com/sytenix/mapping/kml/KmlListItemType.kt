package com.sytenix.mapping.kml

import com.sytenix.internal.jni.CoreKMLListItemType

/**
 * Controls how the children of a feature are shown.
 */
public sealed class KmlListItemType(
    internal val coreKmlListItemType: CoreKMLListItemType,
) {

    /**
     * Unknown Type.
     */
    public object Unknown : KmlListItemType(CoreKMLListItemType.UNKNOWN)

    /**
     * Check options.
     */
    public object Check : KmlListItemType(CoreKMLListItemType.CHECK)

    /**
     * Radio Folder options (only one item at a time can be selected).
     */
    public object RadioFolder : KmlListItemType(CoreKMLListItemType.RADIOFOLDER)

    /**
     * Check Hide Children options.
     */
    public object CheckHideChildren : KmlListItemType(CoreKMLListItemType.CHECKHIDECHILDREN)

    /**
     * Check Off Only options.
     */
    public object CheckOffOnly : KmlListItemType(CoreKMLListItemType.CHECKOFFONLY)

    /**
     * Converts core values to the public sealed type. The other direction is the
     * coreKmlListItemType property on each object.
     */
    internal object Factory {

        /**
         * Each known core value maps to its singleton object. A value not listed here throws
         * IllegalArgumentException instead of falling back to Unknown.
         */
        fun convertToPublic(coreKmlListItemType: CoreKMLListItemType): KmlListItemType = when (coreKmlListItemType) {
            CoreKMLListItemType.UNKNOWN -> Unknown
            CoreKMLListItemType.CHECK -> Check
            CoreKMLListItemType.RADIOFOLDER -> RadioFolder
            CoreKMLListItemType.CHECKHIDECHILDREN -> CheckHideChildren
            CoreKMLListItemType.CHECKOFFONLY -> CheckOffOnly
            else -> throw IllegalArgumentException("Could not convert internal CoreKMLListItemType enum value to public type.")
        }
    }
}
