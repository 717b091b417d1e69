/*
 * Handles each Throwable reported as a warning. It logs a description, maps the error to an
 * IndoorPositioningError, and through the ErrorCodeSwitchMapAlt table picks a constant for a
 * ShowErrorEvent that is set on the view model's message event. While a survey is in progress,
 * every non-null warning produces an event. Otherwise a missing-data error is only logged, and any
 * other error produces an event from a second set of constants. A null throwable does nothing.
 */
package app.survey;

import org.slf4j.Logger;

import app.main.IndoorPositioningError;
import app.main.SetupLog;
import app.util3.AppUtilsKt;
import app.util3.ArcGisErrorsKt;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Logs warnings from the indoors location data source and reports them to the user.
public final class IldsWarningHandler extends SuspendLambda implements Function2<Throwable, Continuation<? super Unit>, Object> {
    public Object error;
    public final IndoorViewModel this$0;

    public IldsWarningHandler(IndoorViewModel indoorViewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = indoorViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation<?> continuation) {
        IldsWarningHandler warningHandler = new IldsWarningHandler(this.this$0, continuation);
        // Holds the Throwable passed to invoke, stored untyped and cast back in invokeSuspend.
        warningHandler.error = obj;
        return warningHandler;
    }

    @Override
    public final Object invoke(Throwable th, Continuation<? super Unit> continuation) {
        return ((IldsWarningHandler) create(th, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        Throwable th = (Throwable) this.error;
        Unit result = Unit.INSTANCE;
        if (th != null) {
            // Every non-null warning is logged at info before any branch is taken.
            String description = ArcGisErrorsKt.describeError(th);
            Logger logger = SetupLog.logger;
            logger.info("Received warning from ILDS: " + description);
            IndoorViewModel indoorViewModel = this.this$0;
            if (indoorViewModel.isSurveyInProgress()) {
                IndoorPositioningError error = ArcGisErrorsKt.toPositioningError(th);
                // A null mapping gives -1. Table value 1 or 2 picks a specific constant, and
                // anything else picks the fallback, which covers 0 for unlisted ordinals and -1.
                // Example: ordinal 3 reads 2 and selects 2131820717, and ordinal 1 reads 1 and
                // selects 2131821078.
                int errorIndex = (error == null ? -1 : ErrorCodeSwitchMapAlt.$SwitchMap$app$main$IndoorPositioningError[error.ordinal()]);
                ShowErrorEvent messageEvent = new ShowErrorEvent(errorIndex != 1
                                                             ? errorIndex != 2
                                                               ? 2131821077
                                                               : 2131820717
                                                             : 2131821078, null);
                indoorViewModel.getMessageEvent().setValue(messageEvent);
            } else {
                IndoorPositioningError error2 = ArcGisErrorsKt.toPositioningError(th);
                // Outside a survey, missing positioning data is only logged at warn and no event
                // is shown.
                if (error2 == IndoorPositioningError.IndoorPositioningDataIsMissing) {
                    String errorMessage = AppUtilsKt.getErrorMessage(th);
                    logger.warn(errorMessage);
                } else {
                    int errorIndex = (error2 == null ? -1 : ErrorCodeSwitchMapAlt.$SwitchMap$app$main$IndoorPositioningError[error2.ordinal()]);
                    // Uses the same case numbers as the survey branch. Case 2 shares 2131820717,
                    // while case 1 and the fallback use different constants.
                    ShowErrorEvent messageEvent = new ShowErrorEvent(errorIndex != 1
                                                                 ? errorIndex != 2
                                                                   ? 2131821113
                                                                   : 2131820717
                                                                 : 2131821114, null);
                    indoorViewModel.getMessageEvent().setValue(messageEvent);
                }
            }
        }
        return result;
    }
}
