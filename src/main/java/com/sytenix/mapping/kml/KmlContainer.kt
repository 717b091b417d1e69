/*
 * Wraps a core KML container, a node that holds other nodes, and exposes its children, list item
 * type, open state and partial visibility. The child list is converted once and then kept. The
 * other properties read or write the core object on every access.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreKMLContainer

/**
 * A KML container.
 */
public sealed class KmlContainer(
    internal val coreKmlContainer: CoreKMLContainer
) : KmlNode(coreKmlContainer) {

    public object Factory : KmlContainerFactory()

    /**
     * Holds the converted child list and stays uninitialized until childNodes is first read.
     */
    private lateinit var _childNodes: MutableListImpl<KmlNode>

    /**
     * The child nodes.
     */
    public val childNodes: List<KmlNode>
        get() {
            // Created on first access and reused afterwards.
            if (!::_childNodes.isInitialized) {
                // Converts the core child collection to public node wrappers. Later reads return
                // this same list instance.
                _childNodes = coreKmlContainer.childNodes.convertToPublic()
            }
            return _childNodes
        }

    /**
     * The type of list item for this feature.
     */
    public var listItemType: KmlListItemType
        get() = KmlListItemType.Factory.convertToPublic(coreKmlContainer.listItemType)
        set(value) {
            // Stores the core enum carried by the chosen KmlListItemType value.
            coreKmlContainer.listItemType = value.coreKmlListItemType
        }

    /**
     * Whether the container is open.
     */
    public var isOpen: Boolean
        get() = coreKmlContainer.isOpen
        set(value) {
            coreKmlContainer.isOpen = value
        }

    /**
     * Gets a value indicating whether the feature is partially visible.
     */
    public val isPartiallyVisible: Boolean
        get() = coreKmlContainer.isPartiallyVisible

}
