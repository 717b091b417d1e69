/*
 * Stands for the resources of an object whose core object is given the SDK's ResourceProvider.
 */
package com.sytenix

/**
 * [Resourceable] over the core object of a task or tracker, for delegation.
 */
internal class ResourceableImpl(private val coreObject: Any) : Resourceable
