/*
 * Builds two shared F0 values from b_2.s and b_2.x. Scaffold and ScaffoldBody both read
 * contentSizeLocal.
 */
package app.ui.scaffold;

import app.ui.scaffold.b_2;

import app.state.F0;

public abstract class ContentSizeLocals {
   public static final F0 contentSizeLocal;
   public static final F0 contentRadiusLocal;

   static {
      contentSizeLocal = new F0(b_2.s);
      contentRadiusLocal = new F0(b_2.x);
   }
}
