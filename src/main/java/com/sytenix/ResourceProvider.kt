/*
 * The platform side of localized strings that the core asks for, e.g. for direction texts: the
 * core names a string resource and passes its format arguments; the answer goes into the element
 * reference. A name that the application does not have is left unanswered.
 */
package com.sytenix

import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementReference
import com.sytenix.internal.jni.CoreResourceProvider

internal object ResourceProvider {

    // The core holds its listener weakly, so it is kept here.
    private val getResourceStringListener = IndoorDefinitionInfo()

    /**
     * The core provider with the callback registered, given to the tasks that produce texts.
     */
    val coreResourceProvider: CoreResourceProvider by lazy {
        CoreResourceProvider().apply { setGetResourceStringCallback(getResourceStringListener) }
    }

    /**
     * Answers the string resource [name] of the application, formatted with [arguments] (strings).
     * [domain] groups the names on the core side; Android resources need only the name.
     */
    @JvmStatic
    fun getResourceString(name: String, domain: String, arguments: CoreArray?, elementReference: CoreElementReference) {
        val context = ArcGISEnvironment.applicationContext ?: return
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        if (id == 0) {
            return
        }
        val formatArguments = arguments?.let { array ->
            (0L until array.size).map { index -> array.at(index).use { it.valueAsString } }
        } ?: emptyList()
        elementReference.value = CoreElement.fromString(context.getString(id, *formatArguments.toTypedArray()))
    }
}
