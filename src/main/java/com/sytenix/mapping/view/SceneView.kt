package com.sytenix.mapping.view

/**
 * The factor used to calculate the portion of total system memory (RAM) that the View's tile cache can use.
 */
private const val TOTAL_MEMORY_CAP_FACTOR = 0.45f

/**
 * A convenience constant for converting megabytes to bytes.
 * Used for managing memory limits.
 */
private const val MEGABYTES_TO_BYTES = 1024 * 1024L

/**
 * The minimum optimal memory limit (in bytes). This is 2048MB.
 */
private const val MINIMUM_OPTIMAL_MEMORY_LIMIT_BYTES = 2048 * MEGABYTES_TO_BYTES
