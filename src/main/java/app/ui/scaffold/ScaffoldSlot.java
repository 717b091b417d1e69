/*
 * Names five layout slots in a fixed order, with ordinals 0 to 4.
 */
package app.ui.scaffold;

public enum ScaffoldSlot {
   TopBar,
   MainContent,
   Snackbar,
   Fab,
   BottomBar;
}
