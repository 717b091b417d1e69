package app.recorder;

import com.norlavik.library.ServiceAvailableCallback;
import com.norlavik.library.ToolkitService;

/**
 * Handed to the bound ToolkitService: starts its recorder and keeps service and recorder in
 * RecorderHolder (kind 0 of RecorderServiceCallback).
 */
public final class RecorderStartCallback implements ServiceAvailableCallback<ToolkitService> {

    @Override
    public void onServiceAvailable(ToolkitService toolkitService) {
        // The service is stored even when null, so a lost service also clears the recorder below.
        RecorderHolder.service = toolkitService;
        if (toolkitService != null) {
            toolkitService.initRecorder();
        }
        // Read after initRecorder so the recorder comes from an initialised service; with no
        // service it is null.
        RecorderHolder.recorder = RecorderHolder.service != null
                ? RecorderHolder.service.getRecorder()
                : null;
    }
}
