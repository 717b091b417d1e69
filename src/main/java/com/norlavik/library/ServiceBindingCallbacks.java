/*
 * Ties binding of one service to the lifecycle of one activity. Registered as application-wide
 * lifecycle callbacks, it ignores events from other activities and binds or unbinds at the pair of
 * events named by bindPhase: create/destroy, start/stop or resume/pause. Unbinding also marks the
 * connection wrapper as disconnected. When the tracked activity is destroyed, it unregisters
 * itself from the application, so each instance serves one activity's lifetime.
 */
package com.norlavik.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public final class ServiceBindingCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Target class of the Intent passed to bindService, so it names the service that gets bound.
     */
    public final Class activityClass;

    public final Activity activity;

    public final ServiceHelper.ServiceConnectionWrapper connection;

    public final ServiceHelper.BindPhase bindPhase;

    public ServiceBindingCallbacks(Class activityClass, Activity activity, ServiceHelper.ServiceConnectionWrapper connection, ServiceHelper.BindPhase bindPhase) {
        this.activityClass = activityClass;
        this.activity = activity;
        this.connection = connection;
        this.bindPhase = bindPhase;
    }

    public void bindService() {
        Log.d("com.norlavik.library.ServiceHelper", "Binding service " + activityClass.getSimpleName() + " for activity " + activity.getLocalClassName());
        // BIND_AUTO_CREATE makes the system create the service if it is not running while this
        // binding exists.
        activity.bindService(
                new Intent(activity, activityClass),
                connection,
                Context.BIND_AUTO_CREATE);
    }

    public void unbindService() {
        Log.d("com.norlavik.library.ServiceHelper", "Unbinding service " + activityClass.getSimpleName() + " for activity " + activity.getLocalClassName());
        activity.unbindService(connection);
        // The flag is cleared here because an explicit unbind does not deliver
        // onServiceDisconnected to the connection.
        connection.setConnected(false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The application calls these callbacks for every activity, so an identity check limits
        // the work to the tracked one.
        if (this.activity != activity) return;
        if (bindPhase == ServiceHelper.BindPhase.CREATE_DESTROY) {
            bindService();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (this.activity != activity) return;
        if (bindPhase == ServiceHelper.BindPhase.START_STOP) {
            bindService();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (this.activity != activity) return;
        if (bindPhase == ServiceHelper.BindPhase.RESUME_PAUSE) {
            bindService();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (this.activity != activity) return;
        if (bindPhase == ServiceHelper.BindPhase.RESUME_PAUSE) {
            unbindService();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (this.activity != activity) return;
        if (bindPhase == ServiceHelper.BindPhase.START_STOP) {
            unbindService();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (this.activity != activity) return;
        if (bindPhase == ServiceHelper.BindPhase.CREATE_DESTROY) {
            unbindService();
        }
        Log.d("com.norlavik.library.ServiceHelper", "Unregistering lifecycle callback for " + this.activity.getLocalClassName());
        // This runs after the unbind check whatever the phase, so START_STOP and RESUME_PAUSE
        // bindings depend on the earlier stop or pause events having unbound already.
        this.activity.getApplication().unregisterActivityLifecycleCallbacks(this);
    }
}
