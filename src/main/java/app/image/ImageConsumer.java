/*
 * Handles a result delivered for a MultiTypeHolder image reader, with kind picking the path. Kinds
 * 0 and 1 check the argument, the holder and the calling thread, and then require the pending
 * image count to be above zero. Any other kind treats the result as a ResultWrapper and only
 * checks the thread.
 */
package app.image;

import app.camera.ResultWrapper;
import app.camera.MultiTypeHolder;

import app.ui.TypedWrapper;

import app.check.Preconditions;

import app.util3.ThreadChecks;

import app.util.GeneralUtilsKt;

import app.sync.ResultListener;

public final class ImageConsumer implements ResultListener {
    /**
     * Set directly, or fixed at 1 by the TypedWrapper constructor.
     */
    public final int kind;
    public final MultiTypeHolder reader;

    public ImageConsumer(MultiTypeHolder imageProvider, int kind) {
        this.kind = kind;
        this.reader = imageProvider;
    }

    public ImageConsumer(MultiTypeHolder imageProvider, TypedWrapper typedWrapper) {
        // The TypedWrapper argument is not stored; it only selects kind 1.
        this.kind = 1;
        this.reader = imageProvider;
    }

    @Override
    public final void onResult(Object obj) {
        switch (this.kind) {
            case 0: {
                GeneralUtilsKt.checkNullObject(obj);
                MultiTypeHolder imageProvider = this.reader;
                // Dereferences the holder, so a null reader fails before the thread check.
                imageProvider.getClass();
                ThreadChecks.checkThread();
                Preconditions.checkState("Too many acquire images. Close image to be able to process next.", imageProvider.getPendingImageCount() > 0);
                throw null;
            }
            case 1: {
                GeneralUtilsKt.checkNullObject(obj);
                MultiTypeHolder imageProvider = this.reader;
                imageProvider.getClass();
                ThreadChecks.checkThread();
                Preconditions.checkState("Too many acquire images. Close image to be able to process next.", imageProvider.getPendingImageCount() > 0);
                throw null;
            }
            default: {
                // An argument of any other type fails here with a ClassCastException.
                ResultWrapper resultWrapper = (ResultWrapper) obj;
                reader.getClass();
                ThreadChecks.checkThread();
            }
        }
    }
}
