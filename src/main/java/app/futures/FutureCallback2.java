/*
 * Receives either the failure or the value of a completed computation.
 */
package app.futures;

public interface FutureCallback2 {
    void onFailure(Throwable th);

    void onSuccess(Object obj);
}
