/*
 * Defers reading a value from an HttpClientResponse until invoke is called, through the Kotlin
 * Function0 interface. The selector fixed at construction picks which of five static helpers in
 * HttpClientKt$convertToPublic$1 receives the stored response.
 */
package com.sytenix.httpcore.internal;

import kotlin.jvm.functions.Function0;

public final class HttpResponseSupplier implements Function0 {

    // Chooses which response value invoke() returns.
    public final int selector;

    /**
     * This response is passed unchanged to whichever helper the selector picks.
     */
    public final HttpClientResponse response;

    public HttpResponseSupplier(HttpClientResponse response, int selector) {
        this.selector = selector;
        this.response = response;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return HttpClientKt$convertToPublic$1.c(this.response);
            case 1:
                return HttpClientKt$convertToPublic$1.s(this.response);
            case 2:
                return HttpClientKt$convertToPublic$1.d(this.response);
            case 3:
                return HttpClientKt$convertToPublic$1.o(this.response);
            // Selector 4 and any value outside 0 to 3 land here.
            default:
                return HttpClientKt$convertToPublic$1.q(this.response);
        }
    }
}
