package app.messaging;

import com.norlavik.library.IndoorsException;
import com.norlavik.library.IndoorsFactory;
import com.norlavik.library.callbacks.IndoorsServiceCallback;

public final class ServiceStateCallback implements IndoorsServiceCallback {
    @Override
    public final void connected() {
        IndoorsFactory.f = true;
        // Both outcomes end in IndoorsFactory.a(); onError stores the exception before that call.
        IndoorsFactory.a();
    }

    @Override
    public final void onError(IndoorsException indoorsException) {
        IndoorsFactory.a.error("on error " + indoorsException.getMessage());
        IndoorsFactory.e = indoorsException;
        IndoorsFactory.a();
    }
}
