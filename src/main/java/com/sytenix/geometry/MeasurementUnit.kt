package com.sytenix.geometry

import com.sytenix.internal.jni.CoreUnit

/** A measurement unit. */
public sealed class MeasurementUnit(internal val coreUnit: CoreUnit) {

    /** The abbreviation of the unit. */
    public val abbreviation: String
        get() = coreUnit.abbreviation

    /** The display name of the unit. */
    public val displayName: String
        get() = coreUnit.displayName

    /** The name of the unit. */
    public val name: String
        get() = coreUnit.name

    /** The object type. */
    internal val objectType: UnitType?
        get() = UnitType.Factory.convertToPublic(coreUnit.objectType)

    /** The plural display name of the unit. */
    public val pluralDisplayName: String
        get() = coreUnit.pluralDisplayName

    /** The well-known ID of the unit. */
    public val wkid: Int
        get() = coreUnit.wkid

    /**
     * Equality is decided by wkid alone, so units of different subclasses or wrapper instances are
     * equal when their wkid matches.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other == null || other !is MeasurementUnit) return false

        if (this.wkid == other.wkid) return true

        return false
    }

    /**
     * Hashes the same wkid that equals compares, keeping equal units in the same hash bucket.
     */
    override fun hashCode(): Int {
        return wkid.hashCode()
    }

    internal object Factory : MeasurementUnitFactory()

    public companion object {
        /**
         * Creates a measurement unit that wraps a specified [wkid].
         */
        public fun fromWkid(wkid: Int): MeasurementUnit =
            Factory.convertToPublic(CoreUnit.fromWKID(wkid))!!

        /**
         * Creates a measurement unit that wraps a specified [wkid], or null if
         * the creation fails.
         */
        public fun fromWkidOrNull(wkid: Int): MeasurementUnit? = try {
            // Any failure is caught here, including the null-assertion failure when the core type
            // has no public subclass, and turned into null.
            Factory.convertToPublic(CoreUnit.fromWKID(wkid))
        } catch (e: Throwable) {
            null
        }
    }
}
