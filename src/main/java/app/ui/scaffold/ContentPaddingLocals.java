/*
 * Holds one shared F0 whose default is b_2.Y; ScaffoldBody reads it and provides it again.
 */
package app.ui.scaffold;

import app.ui.scaffold.b_2;

import app.state.F0;

public abstract class ContentPaddingLocals {
   public static final F0 contentPaddingLocal = new F0(b_2.Y);
}
