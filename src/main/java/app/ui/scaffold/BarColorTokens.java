/*
 * Gives five d0.c_2 fields role names as static Y.b_2 constants, one each for top bar, bottom bar,
 * snackbar, FAB and content.
 */
package app.ui.scaffold;

public abstract class BarColorTokens {
   public static final Y.b_2 topBarColor = d0.c_2.b;
   public static final Y.b_2 bottomBarColor = d0.c_2.e;
   public static final Y.b_2 snackbarColor = d0.c_2.d;
   public static final Y.b_2 fabColor = d0.c_2.c;
   public static final Y.b_2 contentColor = d0.c_2.a;
}
