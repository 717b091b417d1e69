/*
 * Maps an input value to a future that yields the derived result.
 */
package app.futures;

import com.google.common.util.concurrent.ListenableFuture;

public interface AsyncFunction {
    ListenableFuture apply(Object obj);
}
