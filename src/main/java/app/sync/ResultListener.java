package app.sync;

/**
 * Receives one result.
 */
public interface ResultListener {
    void onResult(Object result);
}
