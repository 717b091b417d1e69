/*
 * Holds one FontExceptionHandler, keyed by v_2.e and created once when the class loads.
 */
package app.font;

import Q7.v_2;

public final class FontCoroutineHolder {
    public static final FontExceptionHandler HANDLER = new FontExceptionHandler(v_2.e);
}
