package app.callback;

/**
 * Receives the clicks of a binding's views, by the source id given to each OnClickCallback.
 */
public interface ClickHandler {
    void onClick(int sourceId);
}
