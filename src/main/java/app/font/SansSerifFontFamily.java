/*
 * Sans-serif family whose only behaviour of its own is the fixed name returned by toString.
 */
package app.font;

public final class SansSerifFontFamily extends FontFamilies {
    @Override
    public final String toString() {
        return "FontFamily.SansSerif";
    }
}
