package app.callback;

import android.view.View;

/**
 * A view's click listener that hands its source id to the binding's ClickHandler.
 */
public final class OnClickCallback implements View.OnClickListener {
    public final int sourceId;
    public final int kind;
    public final ClickHandler handler;

    public OnClickCallback(int sourceId, int kind, ClickHandler handler) {
        this.sourceId = sourceId;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        this.handler.onClick(this.sourceId);
    }
}
