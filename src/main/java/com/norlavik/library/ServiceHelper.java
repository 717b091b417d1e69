/*
 * Binds an Activity to a local Service whose binder is a ServiceBinder, and hands the service
 * object to a callback once the connection is made. bindService binds at once and unbindService
 * releases the binding. registerService instead attaches lifecycle callbacks that bind during the
 * chosen BindPhase, START_STOP by default. Every variant returns a wrapper that tracks whether the
 * service is currently connected.
 */
package com.norlavik.library;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

/**
 * Service helper to simplify service binding.
 * 
 */
public class ServiceHelper {

	public static enum BindPhase {
		START_STOP,
		RESUME_PAUSE,
		CREATE_DESTROY
	}

	/**
	 * Each wrapper is the ServiceConnection passed to the system, so the same instance must later
	 * go to unbindService.
	 */
	public static class ServiceConnectionWrapper<T> implements ServiceConnection {

		public boolean connected = false;
		public final ServiceAvailableCallback callback;
		public Object service;

		public ServiceConnectionWrapper(ServiceAvailableCallback<T> callback) {
			this.callback = callback;
		}

		public boolean isConnected() {
			return connected;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The cast holds only for a binder from the same process; a remote proxy would cause a
			// ClassCastException here.
			this.service = ((ServiceBinder<T>) service).getService();
			connected = true;

			if (callback != null) {
				callback.onServiceAvailable((T) this.service);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			// Only the flag is cleared; the last service reference stays in the field.
			connected = false;
		}

		public void setConnected(boolean connected) {
			this.connected = connected;
		}
	}

	public static <T> ServiceConnectionWrapper registerService(Activity activity, Class<T> serviceClass, ServiceAvailableCallback<T> callback) {
		return registerService(activity, serviceClass, callback, BindPhase.START_STOP);
	}

	public static <T> ServiceConnectionWrapper registerService(Activity activity, Class<T> serviceClass, ServiceAvailableCallback<T> callback, BindPhase bindPhase) {
		ServiceConnectionWrapper wrapper = new ServiceConnectionWrapper(callback);
		activity.getApplication().registerActivityLifecycleCallbacks(new ServiceBindingCallbacks(serviceClass, activity, wrapper, bindPhase));
		return wrapper;
	}

	public static <T> ServiceConnectionWrapper bindService(Activity activity, Class<T> serviceClass, ServiceAvailableCallback<T> callback) {
		ServiceConnectionWrapper wrapper = new ServiceConnectionWrapper(callback);

		Log.d("com.norlavik.library.ServiceHelper", "Binding service " + serviceClass.getSimpleName() + " for activity " + activity.getLocalClassName());

		// BIND_AUTO_CREATE starts the service if it is not yet running.
		activity.bindService(new Intent(activity, serviceClass), wrapper, Context.BIND_AUTO_CREATE);
		return wrapper;
	}

	public static void unbindService(Activity activity, ServiceConnectionWrapper wrapper) {
		activity.unbindService(wrapper);
		// Android does not call onServiceDisconnected for an explicit unbind, so the flag is
		// cleared here.
		wrapper.setConnected(false);
	}
}
