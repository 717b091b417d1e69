package com.sytenix.portal

import kotlinx.serialization.Serializable

/**
 * Represents information for searching for a group.
 *
 */
@Serializable
public data class GroupQueryInfo(

    /**
     * The name of the group
     */
    public val title: String,

    /**
     * The owner of the group
     */
    public val owner: String
) {

    /**
     * The query string, generated from the title and owner. title:"<title>" AND owner:"<owner>"
     */
    public val queryString: String = "title:\"$title\" AND owner:\"$owner\""
}
