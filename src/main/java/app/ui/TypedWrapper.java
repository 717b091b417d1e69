/*
 * Turns the outcome of a routing future into a reply to the client that asked for it. On success,
 * the path's points are split into three int arrays of equal length and sent in a Bundle under the
 * routing-solution code. On failure, the error is logged and an IndoorsException carrying its
 * message goes to the same replyTo.
 */
package app.ui;

import android.os.Bundle;

import app.protocol.MessageCode;
import app.protocol.MessageSender;
import app.service.handlers.RoutingHandler;

import com.google.common.util.concurrent.FutureCallback;
import com.norlavik.library.IndoorsException;
import com.norlavik.locator.Coordinate3D;
import com.norlavik.locator.CppVectorOfCoordinate3D;
import com.norlavik.service.Worker;

/**
 * A callback whose job is chosen by type. 29: the route computed for a RoutingHandler goes back
 * to its client as parallel xs, ys, zs arrays, a failure as the error message.
 */
public final class TypedWrapper implements FutureCallback<Object> {
    public final int type;
    public final Object target;

    public TypedWrapper(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public void onSuccess(Object result) {
        RoutingHandler handler = (RoutingHandler) target;
        CppVectorOfCoordinate3D path = (CppVectorOfCoordinate3D) result;
        // An empty path still sends a reply, with three empty arrays.
        int size = (int) path.size();
        int[] xs = new int[size];
        int[] ys = new int[size];
        int[] zs = new int[size];
        for (int i = 0; i < size; i++) {
            Coordinate3D c = path.get(i);
            // mm() is applied to x and y, and the cast narrows the result to int. The floor goes
            // into zs as it is, so index i of all three arrays describes one point.
            xs[i] = (int) c.getX().mm();
            ys[i] = (int) c.getY().mm();
            zs[i] = c.getFloor();
        }
        Bundle bundle = new Bundle();
        bundle.putIntArray("xs", xs);
        bundle.putIntArray("ys", ys);
        bundle.putIntArray("zs", zs);
        MessageSender.sendBundle(handler.replyTo, MessageCode.CLIENT_ROUTING_SOLUTION, bundle);
    }

    @Override
    public void onFailure(Throwable t) {
        RoutingHandler handler = (RoutingHandler) target;
        RoutingHandler.logger.error("routing failed", t);
        // A throwable with message "no path" is sent as "Routing: no path". A null message gives
        // "Routing: null".
        Worker.sendError(handler.replyTo, new IndoorsException("Routing: " + t.getMessage()));
    }
}
