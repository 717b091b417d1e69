/*
 * Marks a path as planned, carrying its local id and planning date.
 */
package ips.model

import java.util.UUID
import app.paths.PathState

data class Planned(
    val localId: UUID,
    val planningDate: Long
) : PathState()
