package com.sytenix.mapping.popup

/**
 * An interface that defines methods a class can implement so that it supports popups.
 *
 * @see PopupDefinition
 */
public interface PopupSource {

    /**
     * The [PopupDefinition] that defines the popup display attributes.
     */
    public var popupDefinition: PopupDefinition?

    /**
     * Whether a popup is enabled.
     */
    public var isPopupEnabled: Boolean
}
