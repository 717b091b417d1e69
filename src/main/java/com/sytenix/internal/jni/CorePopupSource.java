package com.sytenix.internal.jni;

/**
 * Implemented by types that can show popups: they hold a popup definition and can have popups
 * turned off.
 */
public interface CorePopupSource {
    CorePopupDefinition getPopupDefinition();

    void setPopupDefinition(CorePopupDefinition popupDefinition);

    boolean isPopupEnabled();

    void setPopupEnabled(boolean popupEnabled);
}
