/*
 * Four l0.a_2 values, each pairing a fixed int key with one e_2 field and false. Scaffold falls
 * back to them for its enter, exit, dismiss and snackbar slots.
 */
package app.ui.scaffold;

import app.ui.scaffold.e_2;

public abstract class ScaffoldAnimations {
   public static final l0.a_2 dismissAnimation;
   public static final l0.a_2 enterAnimation;
   public static final l0.a_2 exitAnimation;
   public static final l0.a_2 snackbarAnimation;

   static {
      enterAnimation = new l0.a_2(1519764251, e_2.s, false);
      exitAnimation = new l0.a_2(836907051, e_2.x, false);
      dismissAnimation = new l0.a_2(-297736342, e_2.y, false);
      snackbarAnimation = new l0.a_2(1545895435, e_2.z, false);
   }
}
