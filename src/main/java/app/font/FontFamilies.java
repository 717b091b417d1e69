/*
 * Holds the one shared sans-serif family, created when the class first loads.
 */
package app.font;

public abstract class FontFamilies {
    public static final SansSerifFontFamily SANS_SERIF = new SansSerifFontFamily();
}
