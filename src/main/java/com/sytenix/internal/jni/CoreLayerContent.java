package com.sytenix.internal.jni;

/**
 * What layers and sublayers share for legends and visibility.
 */
public interface CoreLayerContent {
    boolean getCanChangeVisibility();

    CoreTask fetchLegendInfos();

    String getName();

    boolean getShowInLegend();

    void setShowInLegend(boolean value);

    CoreArrayObservable getSubLayerContents();

    boolean isVisible();

    void setVisible(boolean value);

    boolean isVisibleAtScale(double scale);
}
