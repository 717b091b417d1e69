/*
 * Holds recorder state in static fields shared by the whole process.
 * RecorderServiceCallback.onServiceAvailable fills service and recorder, and sets both to null
 * when the service is null.
 */
package app.recorder;

import com.norlavik.library.ServiceHelper;
import com.norlavik.library.ToolkitRecorder;
import com.norlavik.library.ToolkitService;

public abstract class RecorderHolder {
    public static int status;

    public static ToolkitService service;

    public static ServiceHelper.ServiceConnectionWrapper connection;

    public static ToolkitRecorder recorder;

    public static ToolkitRecorder.Recording recording;

    /**
     * The floor of the recording's ground truths.
     */
    public static int level;
}
