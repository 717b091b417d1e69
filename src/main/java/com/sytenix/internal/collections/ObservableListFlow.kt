/*
 * Exposes a CoreArrayObservable as a StateFlow whose value is always a full snapshot list. Every
 * add or remove callback from the observable builds a new ObservableListImpl, which re-reads all
 * elements, and assigns it to the flow, so collectors receive a new list for each change. The
 * index and element passed to the callbacks are ignored.
 */
package com.sytenix.internal.collections

import com.sytenix.internal.jni.CoreArrayObservable
import com.sytenix.internal.jni.CoreElementAddedCallbackListener
import com.sytenix.internal.jni.CoreElementRemovedCallbackListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Produces a [StateFlow] of [List] values, each created as an [ObservableListImpl]. Add or remove
 * operations performed by the [CoreArrayObservable] replace the value of the flow with a new
 * `ObservableListImpl`.
 */
internal class ObservableListFlow<E>(
    private val coreArrayObservable: CoreArrayObservable,
    private val listFlow: MutableStateFlow<List<E>> = MutableStateFlow(
        ObservableListImpl(coreArrayObservable)
    ),
) : StateFlow<List<E>> by listFlow.asStateFlow() {

    private val elementAddedCallbackListener = CoreElementAddedCallbackListener { _, _ ->
        listFlow.value = ObservableListImpl(coreArrayObservable)
    }

    private val elementRemovedCallbackListener = CoreElementRemovedCallbackListener { _, _ ->
        listFlow.value = ObservableListImpl(coreArrayObservable)
    }

    /**
     * The callbacks are registered only after the initial snapshot is built in the constructor's
     * default argument.
     */
    init {
        coreArrayObservable.setElementAddedCallback(elementAddedCallbackListener)
        coreArrayObservable.setElementRemovedCallback(elementRemovedCallbackListener)
    }
}
