/*
 * Wraps Kotlin's Result in helpers that catch a block's failures but rethrow chosen ones.
 * CancellationException is rethrown so coroutine cancellation still spreads, and runCatchingOnly
 * keeps only the listed exception types. transform maps a success through another cancellable
 * catch, transformResult flattens the nested result with unwrap, and use and useTransforming close
 * the held Closeable in a finally.
 */
package com.sytenix.internal.kotlinextensions

import java.io.Closeable
import java.util.concurrent.CancellationException
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import kotlin.reflect.KClass

/**
 * A CancellationException from block is rethrown rather than captured; any other throwable becomes
 * a failure.
 */
internal inline fun <V> runCatchingCancellable(block: () -> V) =
    runCatching { block() }.except<CancellationException, V>()

internal inline fun <T, R, reified S : Throwable> T.runCatchingOnly(block: T.() -> R) =
    runCatching { block() }.throwIfNotIn(S::class)

internal fun <T, R, S : Throwable> T.runCatchingOnly(
    vararg exceptionClasses: KClass<out S>,
    block: T.() -> R
) = runCatching { block() }.throwIfNotIn(*exceptionClasses)

internal inline fun <T, R> T.runCatchingCancellable(block: T.() -> R) =
    runCatching(block).except<CancellationException, R>()

/**
 * Throws a failure whose exception is a T and returns any other result as is; for example,
 * except<CancellationException, V> returns an IOException failure unchanged.
 */
internal inline fun <reified T : Throwable, R> Result<R>.except(): Result<R> = apply {
    exceptionOrNull()?.takeIf { it is T }?.let { throw it }
}

internal inline fun <R, reified T : Throwable> Result<R>.throwIfNot(): Result<R> = apply {
    exceptionOrNull()?.takeUnless { it is T }?.let { throw it }
}

/**
 * Rethrows the failure unless it is an instance of at least one listed class, so with no classes
 * given any failure is rethrown.
 */
internal fun <R, T : Throwable> Result<R>.throwIfNotIn(vararg exceptionClasses: KClass<out T>): Result<R> =
    apply {
        exceptionOrNull()?.let { throwable ->
            exceptionClasses.any { it.isInstance(throwable) } || throw throwable
        }
    }

/**
 * A failure passes through unchanged unless it is a CancellationException, which is thrown.
 */
internal inline fun <T, V> Result<T>.transform(crossinline block: T.() -> V): Result<V> = fold(
    onSuccess = { runCatchingCancellable { it!!.block() } },
    onFailure = { Result.failure<V>(it).also { _ -> if (it is CancellationException) throw it } }
)

internal inline fun <T, V> Result<T>.transformResult(crossinline block: T.() -> Result<V>): Result<V> =
    transform(block).unwrap()

// flattens a nested result, rethrowing a cancellation failure of the outer one
internal fun <V> Result<Result<V>>.unwrap(): Result<V> = fold(
    onSuccess = { it },
    onFailure = { Result.failure<V>(it).also { _ -> if (it is CancellationException) throw it } }
)

// analogous to Closeable.use, but allows user code to catch exceptions from the receiver
@OptIn(ExperimentalContracts::class)
internal inline fun <T : Closeable> Result<T>.use(block: Result<T>.() -> Unit) {
    contract {
        callsInPlace(block, InvocationKind.EXACTLY_ONCE)
    }

    // close runs even when block throws, and a failure holds nothing to close.
    try {
        block()
    } finally {
        getOrNull()?.close()
    }
}

@OptIn(ExperimentalContracts::class)
internal inline fun <T : Closeable, V> Result<T>.useTransforming(crossinline block: T.() -> V): Result<V> {
    contract {
        callsInPlace(block, InvocationKind.AT_MOST_ONCE)
    }

    // The receiver is closed whether block returns or throws.
    return try {
        transform(block)
    } finally {
        getOrNull()?.close()
    }
}
