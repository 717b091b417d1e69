/*
 * A Handler whose behaviour depends on the mode fixed at construction. Mode 1 completes background
 * tasks posted as TaskResult objects, mode 0 reacts to service-level replies, and any other mode
 * defers to the base Handler. In mode 1, a what of 1 either hands the result to the task's
 * TaskRunner or, for a task already marked started, clears it as the runner's current task and
 * runs the next. In both paths the task's latch is counted down. Mode 0 updates the shared
 * IndoorsFactory instance and forwards loading events to the keys of
 * Indoors.locationListenerMessengers.
 */
package app.messaging;

import app.protocol.MessageCode;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.norlavik.library.ErrorCode;
import com.norlavik.library.Indoors;
import com.norlavik.library.IndoorsException;
import com.norlavik.library.IndoorsFactory;
import com.norlavik.library.IndoorsLocationListener;
import com.norlavik.library.callbacks.LoadingBuildingStatus;
import com.norlavik.library.model.Building;

import app.loader.TaskRunner;
import app.request.BackgroundTask;
import app.request.TaskResult;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public class IndoorsHandler extends Handler {
    public IndoorsHandler(Looper looper, int mode, boolean lol) {
        super(looper);
        this.mode = mode;
    }

    /**
     * Handler() binds to the calling thread's Looper, so this constructor must run on a thread
     * that has one; the mode is 0.
     */
    public IndoorsHandler() {
        super();
        this.mode = 0;
    }

    /**
     * 0 selects service replies, 1 selects task results, and any other value goes to
     * Handler.handleMessage.
     */
    public final int mode;

    /**
     * Given a Callback, Handler dispatch offers each message to that callback first and calls this
     * handleMessage only when the callback returns false.
     */
    public IndoorsHandler(Looper looper, Callback callback, int mode) {
        super(looper, callback);
        this.mode = mode;
    }

    public IndoorsHandler(Looper looper, int mode) {
        super(looper);
        this.mode = mode;
        switch (mode) {
            case 3:
                Looper.getMainLooper();
                break;

            default:
                Looper.getMainLooper();
                break;
        }
    }

    @Override
    public void handleMessage(Message message) {
        switch (mode) {
            case 1:
                // In mode 1, obj is cast before what is examined, so a non-TaskResult object
                // throws ClassCastException even for codes that are ignored.
                TaskResult taskResult = (TaskResult) message.obj;
                switch (message.what) {
                    default:
                        break;
                    
                    case 1:
                        BackgroundTask task = taskResult.owner;
                        // Only the first element of results is passed on as the task's output.
                        Object data = taskResult.results[0];
                        if (!task.started.get()) {
                            CountDownLatch latch = task.latch;
                            try {
                                task.worker.onTaskFinished(task, data);
                            } finally {
                                // countDown in finally releases any thread waiting on the latch,
                                // even if onTaskFinished throws.
                                latch.countDown();
                            }
                        } else {
                            CountDownLatch latch = task.latch;
                            try {
                                TaskRunner taskRunner = task.worker;
                                // The runner advances only while this task is still its current
                                // one, so a result for an older task cannot clear a newer one.
                                if (taskRunner.currentTask == task) {
                                    SystemClock.uptimeMillis();
                                    taskRunner.currentTask = null;
                                    taskRunner.runNext();
                                }
                            } finally {
                                latch.countDown();
                            }
                        }

                        // This line runs after either path but not when the callback throws,
                        // because the exception leaves the method first.
                        task.state = 3;
                        break;

                    case 2:
                        taskResult.owner.getClass();
                        break;
                }

                break;

            case 0:
                Bundle data = message.getData();
                // what is a MessageCode ordinal; codes with no case here go to the base Handler.
                switch (MessageCode.values()[message.what]) {
                    case CLIENT_REGISTERED: {
                        Indoors.log.debug("mainListener: CLIENT_REGISTERED");
                        Indoors indoorsFactory = IndoorsFactory.getInstance();
                        // authenticated is set before serviceCallback.connected runs, so code
                        // reached from that call already sees it as true.
                        indoorsFactory.authenticated = true;

                        IndoorsFactory.getInstance().serviceCallback.connected();
                        break;
                    }

                    case CLIENT_ERROR: // IndoorsException
                        IndoorsException error = (IndoorsException) data.getSerializable("error");
                        // Only exceptions that carry an ErrorCode are handled. A missing exception
                        // or a missing code ends in AssertionError, after printing the stack trace
                        // if there is one.
                        if (error == null || error.getErrorCode() == null) {
                            if (error != null) {
                                error.printStackTrace();
                            }

                            throw new AssertionError("do not use main listener for non auth errors");
                        }

                        Indoors.log.debug("mainListener: CLIENT_ERROR " + error.getErrorCode().getErrorMessage());
                        // The error is reported through the instance's serviceCallback before
                        // destroyInstance runs.
                        IndoorsFactory.getInstance().serviceCallback.onError(error);
                        IndoorsFactory.destroyInstance();
                        break;

                    case CLIENT_GET_BUILDING:
                        data.setClassLoader(Building.class.getClassLoader());
                        Building building = data.getParcelable("building");
                        // A finished building is ignored in this handler, which only reports
                        // errors and progress for this code.
                        if (building != null) {
                            return;
                        }

                        int errorIndex = data.getInt("error", -1);
                        // As in the reply handler, -1 means no error and any other value is an
                        // ErrorCode ordinal.
                        if (errorIndex >= 0) {
                            ErrorCode errorCode = ErrorCode.values()[errorIndex];
                            IndoorsException indoorsException = new IndoorsException(errorCode);
                            IndoorsFactory.getInstance().serviceCallback.onError(indoorsException);
                            return;
                        }

                        LoadingBuildingStatus loadingBuildingStatus = new LoadingBuildingStatus();
                        String phase = data.getString("phase");
                        int progress = data.getInt("progress");
                        int step = data.getInt("step");
                        int totalSteps = data.getInt("totalSteps");
                        if (phase != null) {
                            loadingBuildingStatus.setPhase(phase);
                            loadingBuildingStatus.setProgress(progress);
                            loadingBuildingStatus.setStep(step);
                            loadingBuildingStatus.setTotalsteps(totalSteps);
                            // Progress goes to each non-null key of locationListenerMessengers;
                            // the map's values are not read.
                            Iterator<IndoorsLocationListener> iterator = ((Set<IndoorsLocationListener>) Indoors.locationListenerMessengers.keySet()).iterator();
                            while (true) {
                                if (!iterator.hasNext()) {
                                    break;
                                }

                                IndoorsLocationListener listener = iterator.next();
                                if (listener != null) {
                                    listener.loadingBuilding(loadingBuildingStatus);
                                }
                            }
                        }
                        break;

                    case CLIENT_BUILDING_DOWNLOAD_CANCELED:
                        // Cancellation reaches the same listener set as progress, with null keys
                        // skipped.
                        for (IndoorsLocationListener listener : (Set<IndoorsLocationListener>) Indoors.locationListenerMessengers.keySet()) {
                            if (listener != null) {
                                listener.buildingLoadingCanceled();
                            }
                        }
                        break;

                    default:
                        super.handleMessage(message);
                }

                break;

            default:
                super.handleMessage(message);
                break;
        }
    }
}
