/*
 * Wraps a native text symbol and mirrors each of its properties with a getter and setter that pass
 * this symbol's handle to a static native call. Colors cross as CoreColor handles, with null sent
 * as 0. Enums cross as their int codes and come back through fromValue. Strings go in as Java
 * strings and come back as UTF-8 bytes decoded here. A symbol is either allocated natively by a
 * public constructor or wraps an existing handle through the factory.
 */
package com.sytenix.internal.jni;

import java.nio.charset.StandardCharsets;

public class CoreTextSymbol extends CoreMarkerSymbol {
    /**
     * Returns null for 0. Otherwise it goes through the private constructor, which adopts the
     * handle without allocating a second native symbol.
     */
    public static CoreTextSymbol createCoreTextSymbolFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreTextSymbol instance = new CoreTextSymbol(handle);
        return instance;
    }

    /**
     * Allocates a native symbol without setting any property from Java.
     */
    public CoreTextSymbol() {
        mHandle = nativeCreate();
    }

    /**
     * Takes ownership of an existing native symbol; only the factory calls this.
     */
    private CoreTextSymbol(long handle) {
        mHandle = handle;
    }

    /**
     * Creates the symbol with its main properties in one native call. A null color is sent as
     * handle 0. A null alignment throws NullPointerException on getValue before anything is
     * allocated.
     */
    public CoreTextSymbol(String text, CoreColor color, float size, CoreHorizontalAlignment horizontalAlignment, CoreVerticalAlignment verticalAlignment) {
        mHandle = nativeCreateWithTextColorSizeHorizontalAlignmentVerticalAlignment(text, (color != null ? color.getHandle() : 0), size, horizontalAlignment.getValue(), verticalAlignment.getValue());
    }

    public CoreColor getBackgroundColor() {
        return CoreColor.createFromHandle(nativeGetBackgroundColor(getHandle()));
    }

    /**
     * A null color is not rejected in Java; it is passed on as handle 0.
     */
    public void setBackgroundColor(CoreColor value) {
        nativeSetBackgroundColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreColor getColor() {
        return CoreColor.createFromHandle(nativeGetColor(getHandle()));
    }

    public void setColor(CoreColor value) {
        nativeSetColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public CoreFontDecoration getFontDecoration() {
        return CoreFontDecoration.fromValue(nativeGetFontDecoration(getHandle()));
    }

    /**
     * Sends value.getValue(), not the ordinal. A null value throws NullPointerException before the
     * native call.
     */
    public void setFontDecoration(CoreFontDecoration value) {
        nativeSetFontDecoration(getHandle(), value.getValue());
    }

    /**
     * The native side returns bytes, which are decoded here as UTF-8. A null array gives null, not
     * an empty string.
     */
    public String getFontFamily() {
        byte[] bytes = nativeGetFontFamily(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    /**
     * Passes the Java string straight to native code; no encoding is done on this side.
     */
    public void setFontFamily(String value) {
        nativeSetFontFamily(getHandle(), value);
    }

    public CoreFontStyle getFontStyle() {
        return CoreFontStyle.fromValue(nativeGetFontStyle(getHandle()));
    }

    public void setFontStyle(CoreFontStyle value) {
        nativeSetFontStyle(getHandle(), value.getValue());
    }

    /**
     * The native int is mapped back through fromValue, which throws UnsupportedOperationException
     * for a code that CoreFontWeight does not define.
     */
    public CoreFontWeight getFontWeight() {
        return CoreFontWeight.fromValue(nativeGetFontWeight(getHandle()));
    }

    public void setFontWeight(CoreFontWeight value) {
        nativeSetFontWeight(getHandle(), value.getValue());
    }

    public CoreColor getHaloColor() {
        return CoreColor.createFromHandle(nativeGetHaloColor(getHandle()));
    }

    public void setHaloColor(CoreColor value) {
        nativeSetHaloColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public float getHaloWidth() {
        return nativeGetHaloWidth(getHandle());
    }

    /**
     * Halo width, like outline width and size, is a plain float passed through with no range check
     * in Java.
     */
    public void setHaloWidth(float value) {
        nativeSetHaloWidth(getHandle(), value);
    }

    public CoreHorizontalAlignment getHorizontalAlignment() {
        return CoreHorizontalAlignment.fromValue(nativeGetHorizontalAlignment(getHandle()));
    }

    public void setHorizontalAlignment(CoreHorizontalAlignment value) {
        nativeSetHorizontalAlignment(getHandle(), value.getValue());
    }

    public boolean getKerningEnabled() {
        return nativeGetKerningEnabled(getHandle());
    }

    public void setKerningEnabled(boolean value) {
        nativeSetKerningEnabled(getHandle(), value);
    }

    public CoreColor getOutlineColor() {
        return CoreColor.createFromHandle(nativeGetOutlineColor(getHandle()));
    }

    public void setOutlineColor(CoreColor value) {
        nativeSetOutlineColor(getHandle(), (value != null ? value.getHandle() : 0));
    }

    public float getOutlineWidth() {
        return nativeGetOutlineWidth(getHandle());
    }

    public void setOutlineWidth(float value) {
        nativeSetOutlineWidth(getHandle(), value);
    }

    public float getSize() {
        return nativeGetSize(getHandle());
    }

    public void setSize(float value) {
        nativeSetSize(getHandle(), value);
    }

    /**
     * Decoded the same way as the font family: UTF-8 bytes, with a null array giving null.
     */
    public String getText() {
        byte[] bytes = nativeGetText(getHandle());
        return bytes != null ? new String(bytes, StandardCharsets.UTF_8) : null;
    }

    public void setText(String value) {
        nativeSetText(getHandle(), value);
    }

    public CoreVerticalAlignment getVerticalAlignment() {
        return CoreVerticalAlignment.fromValue(nativeGetVerticalAlignment(getHandle()));
    }

    public void setVerticalAlignment(CoreVerticalAlignment value) {
        nativeSetVerticalAlignment(getHandle(), value.getValue());
    }

    /**
     * Compares the two handles in native code, sending a null other as 0. This overloads
     * Object.equals rather than overriding it, so calls through an Object reference and hash-based
     * collections use identity instead.
     */
    public boolean equals(CoreTextSymbol other) {
        return nativeEquals(getHandle(), (other != null ? other.getHandle() : 0));
    }

    /**
     * Every accessor takes the symbol's handle first. Colors and created symbols are long handles,
     * enums and alignments are int codes, and text and font family are read back as byte arrays.
     */
    private static native long nativeCreate();
    private static native long nativeCreateWithTextColorSizeHorizontalAlignmentVerticalAlignment(String text, long color, float size, int horizontalAlignment, int verticalAlignment);
    private static native long nativeGetBackgroundColor(long handle);
    private static native void nativeSetBackgroundColor(long handle, long value);
    private static native long nativeGetColor(long handle);
    private static native void nativeSetColor(long handle, long value);
    private static native int nativeGetFontDecoration(long handle);
    private static native void nativeSetFontDecoration(long handle, int value);
    private static native byte[] nativeGetFontFamily(long handle);
    private static native void nativeSetFontFamily(long handle, String value);
    private static native int nativeGetFontStyle(long handle);
    private static native void nativeSetFontStyle(long handle, int value);
    private static native int nativeGetFontWeight(long handle);
    private static native void nativeSetFontWeight(long handle, int value);
    private static native long nativeGetHaloColor(long handle);
    private static native void nativeSetHaloColor(long handle, long value);
    private static native float nativeGetHaloWidth(long handle);
    private static native void nativeSetHaloWidth(long handle, float value);
    private static native int nativeGetHorizontalAlignment(long handle);
    private static native void nativeSetHorizontalAlignment(long handle, int value);
    private static native boolean nativeGetKerningEnabled(long handle);
    private static native void nativeSetKerningEnabled(long handle, boolean value);
    private static native long nativeGetOutlineColor(long handle);
    private static native void nativeSetOutlineColor(long handle, long value);
    private static native float nativeGetOutlineWidth(long handle);
    private static native void nativeSetOutlineWidth(long handle, float value);
    private static native float nativeGetSize(long handle);
    private static native void nativeSetSize(long handle, float value);
    private static native byte[] nativeGetText(long handle);
    private static native void nativeSetText(long handle, String value);
    private static native int nativeGetVerticalAlignment(long handle);
    private static native void nativeSetVerticalAlignment(long handle, int value);
    private static native boolean nativeEquals(long handle, long other);
}
