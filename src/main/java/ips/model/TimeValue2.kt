package ips.model

import app.paths.PathState

/** A surveyed path's state: when it was surveyed, in epoch milliseconds. */
data class TimeValue2(val time: Long) : PathState()
