/*
 * Converts a CoreElement into a value for layer, popup, reduction, symbology or view code, with
 * the conversion picked by an integer set at construction. Callers hand an Object to invoke, which
 * casts it to CoreElement and delegates to a static conversion method on the target class. Apart
 * from the kind the mapper holds nothing, so one instance per kind shares no state between calls
 * and can be reused for any number of elements.
 */
package com.sytenix.mapping.layers;

import com.sytenix.internal.jni.CoreElement;
import com.sytenix.mapping.popup.Popup;
import com.sytenix.mapping.popup.PopupAttachment;
import com.sytenix.mapping.popup.PopupMedia;
import com.sytenix.mapping.reduction.AggregateGeoElement;
import com.sytenix.mapping.symbology.DictionarySymbolStyle;
import com.sytenix.mapping.symbology.Symbol;
import com.sytenix.mapping.symbology.SymbolStyle;
import com.sytenix.mapping.symbology.SymbolStyleSearchResult;
import com.sytenix.mapping.view.GeoView;
import com.sytenix.mapping.view.MapView;

import w6.k_2;

public final class CoreElementMapper implements k_2 {
    /**
     * Selects the conversion branch; it never changes after construction, so every call on an
     * instance runs the same branch.
     */
    public final int kind;

    public CoreElementMapper(int i) {
        this.kind = i;
    }

    @Override // w6.k_2
    public final Object invoke(Object obj) {
        // Every branch casts the argument to CoreElement first, so an argument of any other type
        // throws ClassCastException before the target method runs, while a null argument passes
        // the cast and reaches the target method as null.
        switch (this.kind) {
            case 0:
                return DimensionLayer.valueFromElement((CoreElement) obj);
            case 1:
                return DimensionLayer.resultFromElement((CoreElement) obj);
            case 2:
                return FeatureLayer.valueFromElement((CoreElement) obj);
            case 3:
                return FeatureLayer.resultFromElement((CoreElement) obj);
            case 4:
                return LayerContentImpl.valueFromElement((CoreElement) obj);
            case 5:
                return Popup.valueFromElement((CoreElement) obj);
            case 6:
                return PopupAttachment.valueFromElement((CoreElement) obj);
            case 7:
                return PopupAttachment.resultFromElement((CoreElement) obj);
            case 8:
                return PopupMedia.valueFromElement((CoreElement) obj);
            case 9:
                return AggregateGeoElement.valueFromElement((CoreElement) obj);
            // Kind 10 is the only branch that uses a dictionary-specific method, on
            // DictionarySymbolStyle rather than on SymbolStyle, which kinds 13 to 15 use.
            case 10:
                return DictionarySymbolStyle.dictionaryValueFromElement((CoreElement) obj);
            case 11:
                return Symbol.valueFromElement((CoreElement) obj);
            case 12:
                return Symbol.resultFromElement((CoreElement) obj);
            case 13:
                return SymbolStyle.valueFromElement((CoreElement) obj);
            case 14:
                return SymbolStyle.resultFromElement((CoreElement) obj);
            case 15:
                return SymbolStyle.searchResultFromElement((CoreElement) obj);
            case 16:
                return SymbolStyleSearchResult.valueFromElement((CoreElement) obj);
            // Kinds 17 through 28 all delegate to GeoView, covering graphics overlay and layer
            // results, geometry editor, image, bookmark, viewpoint, animated viewpoint, location,
            // screen point and completion conversions.
            case 17:
                return GeoView.graphicsOverlayResultFromElement((CoreElement) obj);
            case 18:
                return GeoView.graphicsOverlayResultsFromElement((CoreElement) obj);
            case 19:
                return GeoView.layerResultFromElement((CoreElement) obj);
            case 20:
                return GeoView.layerResultsFromElement((CoreElement) obj);
            case 21:
                return GeoView.geometryEditorResultFromElement((CoreElement) obj);
            case 22:
                return GeoView.imageFromElement((CoreElement) obj);
            case 23:
                return GeoView.bookmarkResultFromElement((CoreElement) obj);
            case 24:
                return GeoView.viewpointResultFromElement((CoreElement) obj);
            case 25:
                return GeoView.animatedViewpointResultFromElement((CoreElement) obj);
            case 26:
                return GeoView.locationFromElement((CoreElement) obj);
            case 27:
                return GeoView.screenPointFromElement((CoreElement) obj);
            case 28:
                return GeoView.completionFromElement((CoreElement) obj);
            // Any kind outside 0 to 28, such as 29 or -1, converts through MapView.
            default:
                return MapView.valueFromElement((CoreElement) obj);
        }
    }
}
