/*
 * Single-method callback told whether a transaction is now in progress.
 */
package com.sytenix.internal.jni;

public interface CoreTransactionStatusChangedCallbackListener {
    void transactionStatusChanged(boolean inTransaction);
}
