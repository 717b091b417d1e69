package com.sytenix.annotations

/**
 * Marks SDK API that may still change; using it requires an opt-in.
 */
@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
public annotation class SyteNixApiExperimental
