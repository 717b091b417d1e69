/*
 * Exposes the pinch recognizer's rotate-lock or tilt-lock state through a no-argument invoke, with
 * the choice made once by the kind.
 */
package com.sytenix.mapping.view.internal;

import w6.a_2;

public final class PinchGestureRecognizerProvider implements a_2 {
    public final int kind;
    public final PinchGestureRecognizer recognizer;

    public PinchGestureRecognizerProvider(PinchGestureRecognizer pinchGestureRecognizer, int i) {
        this.kind = i;
        this.recognizer = pinchGestureRecognizer;
    }

    @Override // w6.a_2
    public final Object invoke() {
        // Kind 0 returns the rotate lock and any other kind returns the tilt lock.
        switch (this.kind) {
            case 0:
                return PinchGestureRecognizer.isPinchRotateLocked(this.recognizer);
            default:
                return PinchGestureRecognizer.isPinchTiltLocked(this.recognizer);
        }
    }
}
