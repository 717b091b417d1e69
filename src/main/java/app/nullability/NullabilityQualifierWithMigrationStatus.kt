/*
 * Pairs a qualifier with a flag, false by default, marking it warning-only.
 */
package app.nullability

public data class NullabilityQualifierWithMigrationStatus @JvmOverloads public constructor(
	public val qualifier: LogTag,
	public val isForWarningOnly: Boolean = false
)
