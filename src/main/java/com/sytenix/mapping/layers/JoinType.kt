package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreJoinType

/**
 * The type of join used on related features (joined table).
 * */
public sealed class JoinType(
    internal val coreJoinType: CoreJoinType
) {
    /**
     * An inner join on the common field(s) between this table and the right table.
     */
    public object InnerJoin : JoinType(CoreJoinType.INNERJOIN)

    /**
     * A left outer join on the common field(s) between this table and the right table. All records
     * from the primary table (this table) will exist.
     */
    public object LeftOuterJoin : JoinType(CoreJoinType.LEFTOUTERJOIN)

    /**
     * The join type is unknown.
     */
    public object Unknown : JoinType(CoreJoinType.UNKNOWN)

    internal object Factory {
        /**
         * Returns the shared singleton for each core value, so results can be compared by
         * identity. A core value with no case here throws IllegalArgumentException instead of
         * mapping to Unknown.
         */
        fun convertToPublic(
            coreJoinType: CoreJoinType
        ): JoinType = when (coreJoinType) {
            CoreJoinType.INNERJOIN -> InnerJoin
            CoreJoinType.LEFTOUTERJOIN -> LeftOuterJoin
            CoreJoinType.UNKNOWN -> Unknown
            else -> throw IllegalArgumentException(
                "Could not convert internal CoreJoinType enum value to public type.",
            )
        }
    }
}
