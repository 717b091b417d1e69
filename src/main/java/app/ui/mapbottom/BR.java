package app.ui.mapbottom;

/**
 * Variable ids of the data bindings in this package (the map panel and map action layouts).
 */
public final class BR {
    public static final int _all = 0;
    public static final int viewModel = 2;
}
