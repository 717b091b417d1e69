/*
 * Receives a toolkit service and stores it, with its recorder, in RecorderHolder. It also maps
 * colour values through the transfer curve, supplies a detached SurfaceTexture-backed Surface to
 * surface requests, converts core elements, and forwards table progress events to a TableErrorCode
 * listener.
 */
package app.recorder;

import app.camera.SurfaceRequestInfo;
import app.camera.SurfaceSupplier;

import app.surface.HttpMethodSwitchMap;

import app.math.DoubleOperator;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import app.util3.MoreExecutors;

import com.sytenix.internal.collections.CoreElementConverter;
import com.sytenix.internal.collections.JsonNullElementConverter;
import com.sytenix.internal.jni.CoreElement;
import com.norlavik.library.ServiceAvailableCallback;
import com.norlavik.library.ToolkitService;

import app.table.TableErrorCode;
import app.table.RecordingSwitchMap;
import app.table.ErrorResult;

import app.color.TransferCurve;

/**
 * One class serves several callback interfaces; kind selects the behaviour of apply and dispatch,
 * and the other methods ignore it. Kind 0, the service callback that starts the recorder, is
 * RecorderStartCallback, which the map screen binds.
 */
public final class RecorderServiceCallback implements ServiceAvailableCallback, SurfaceSupplier, DoubleOperator, CoreElementConverter, RecordingSwitchMap, TransferCurve {
    /**
     * Fixed per instance; only apply (9 and 10) and dispatch (4 to 7) branch on it.
     */
    public final int kind;

    public RecorderServiceCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onServiceAvailable(Object o) {
        ToolkitService toolkitService = (ToolkitService) o;
        RecorderHolder.service = toolkitService;
        // The recorder is initialised before getRecorder is read, so the stored recorder belongs
        // to the service just bound.
        if (toolkitService != null) {
            toolkitService.initRecorder();
        }
        RecorderHolder.recorder = RecorderHolder.service != null
                ? RecorderHolder.service.getRecorder()
                : null;
    }

    // kind 9 encodes and kind 10 decodes the sRGB transfer curve; other kinds pass the value through
    @Override
    public final double apply(double d) {
        double numerator;
        int n = this.kind;
        if (n != 9) {
            if (n != 10) return d;
            // Works on the magnitude and restores the sign at the end: 0.5 decodes to about 0.214
            // and -0.5 to about -0.214. Values below 0.04045 are only scaled, so 0.02 becomes
            // about 0.00155.
            double magnitude = d < 0.0d ? -d : d;
            double result = magnitude >= 0.04045 ? Math.pow((0.9478672985781991d * magnitude) + 0.05213270142180095d, 2.4d) : magnitude * 0.07739938080495357d;
            return Math.copySign(result, d);
        }
        double denominator = d < 0.0d ? -d : d;
        if (denominator >= 0.0031308049535603718d) {
            // Power branch example: 0.214 raised to 0.41667 is about 0.526; minus 0.0521 gives
            // 0.474; divided by 0.9479 gives about 0.5, which undoes the kind 10 example.
            numerator = Math.pow(denominator, 0.4166666666666667d) - 0.05213270142180095d;
            denominator = 0.9478672985781991d;
        } else {
            // Below the threshold the value is divided by the linear slope, so 0.0015 becomes
            // about 0.0194.
            numerator = denominator;
            denominator = 0.07739938080495357d;
        }
        return Math.copySign(numerator / denominator, d);
    }

    @Override
    public final void onSurfaceRequested(SurfaceRequestInfo request) {
        // The texture is created on name 0 and then detached, so it is not bound to the current GL
        // context and can be attached later by a consumer. Its buffer size is set to the requested
        // size, so frames default to that resolution.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(request.size.getWidth(), request.size.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The surface is handed over with the default executor and a listener that keeps both the
        // surface and its texture.
        request.provideSurface(surface, MoreExecutors.defaultExecutor(), new HttpMethodSwitchMap(surface, 0, surfaceTexture));
    }

    @Override
    public final Object convertValueToPublic(CoreElement coreElement) {
        return JsonNullElementConverter.a(coreElement);
    }

    @Override
    public void dispatch(TableErrorCode tableErrorCode, ErrorResult errorResult, boolean flag) {
        // The flag is ignored. Kinds 4 to 7 report completed, cancelled, failed and resumed; every
        // other kind, including 0 and 9, reports started.
        switch (this.kind) {
            default:
                tableErrorCode.onStarted();
                break;
            case 4:
                tableErrorCode.onCompleted(errorResult);
                break;
            case 5:
                tableErrorCode.onCancelled(errorResult);
                break;
            case 6:
                tableErrorCode.onFailed(errorResult);
                break;
            case 7:
                tableErrorCode.onResumed();
                break;
        }
    }
}
