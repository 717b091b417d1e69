/*
 * fabSizeLocal is read as a Boolean by ScaffoldBody. defaultFabSize is the shared l_2(true, NaN,
 * w0.h.g), which ScaffoldBody reuses in place of building an equal one.
 */
package app.ui.scaffold;

import app.ui.scaffold.b_2;
import app.ui.scaffold.l_2;

import app.state.F0;
import app.state.O_2;

public abstract class FabDefaults {
   public static final l_2 defaultFabSize;
   public static final F0 fabSizeLocal;

   static {
      fabSizeLocal = new F0(b_2.X);
      new O_2(b_2.I);
      defaultFabSize = new l_2(true, Float.NaN, w0.h.g);
   }
}
