package com.sytenix.internal.kotlinextensions

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * Creates a [CoroutineScope] with a [SupervisorJob], the provided dispatcher and exception handler.
 */
public fun createSupervisorScope(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
    exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, thrown ->
        throw thrown
    }
): CoroutineScope =
    CoroutineScope(SupervisorJob() + coroutineDispatcher + exceptionHandler)
