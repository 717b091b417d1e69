/*
 * Suspend lambda that logs the text of each received IpsInfoMessage through SetupLog.logger and
 * completes without suspending. create makes a fresh copy bound to one message, and invoke runs
 * that copy at once, so each call sees only its own message.
 */
package app.survey;

import com.sytenix.location.IpsInfoMessage;

import app.main.SetupLog;
import q4.M2_2;

public final class LocationMessageLogger extends p6.j_2 implements w6.n_2 {
    public Object message;

    public LocationMessageLogger(int arity, n6.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final n6.d_2 create(Object message, n6.d_2 completion) {
        // A new instance per call keeps separate messages from sharing the message field.
        LocationMessageLogger messageHandler = new LocationMessageLogger(2, completion);
        messageHandler.message = message;
        return messageHandler;
    }

    @Override
    public final Object invoke(Object message, Object completion) {
        LocationMessageLogger messageHandler = (LocationMessageLogger) create((IpsInfoMessage) message, (n6.d_2) completion);
        // The body never suspends, so the value returned here is always the Unit value j6.C_2.a.
        return messageHandler.invokeSuspend(j6.C_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = o6.a_2.COROUTINE_SUSPENDED;
        M2_2.b(result);
        IpsInfoMessage message = (IpsInfoMessage) this.message;
        SetupLog.logger.info("Received message from ILDS: " + message.getMessage());
        return j6.C_2.a;
    }
}
