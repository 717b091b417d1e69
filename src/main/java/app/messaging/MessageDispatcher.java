/*
 * Routes Android messages to one of three receivers, chosen by which constructor built the
 * dispatcher and recorded in mode. In mode 2, each worker message code becomes a task object,
 * built from the Worker's shared services, whose execute runs the request; a few codes are instead
 * handled inline on the Worker's state. In mode 0, results are decoded from the message Bundle and
 * delivered on the main thread to the adapter's listener, or to the adapter itself when no
 * listener is set. In mode 1, dialog button clicks and dismiss requests are handled.
 */
package app.messaging;

import app.protocol.MessageCode;

import app.service.handlers.AddMapDirectoryTask;
import app.service.handlers.ConvertToGeoHandler;
import app.service.handlers.DebugInfoHandler;
import app.service.handlers.ForegroundTask;
import app.service.handlers.LoadBuildingHandler;
import app.service.handlers.LocalizationLoadTask;
import app.service.handlers.LocationListenerTask;
import app.service.handlers.MessageTask;
import app.service.handlers.RemoveClientTask;
import app.service.handlers.RouteSnappingTask;
import app.service.handlers.RoutingHandler;
import app.service.handlers.ServiceRequestTask;
import app.service.handlers.TileRequestHandler;
import app.service.handlers.WorkerCommandTask;
import app.service.handlers.NoOpTask;
import app.service.handlers.ZoneListTask;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.norlavik.library.IndoorsException;
import com.norlavik.library.IndoorsLocationAdapter;
import com.norlavik.library.IndoorsLocationListener;
import com.norlavik.library.model.Building;
import com.norlavik.library.model.Zone;
import com.norlavik.locator.ContextType;
import com.norlavik.service.Worker;
import com.norlavik.shared.Coordinate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class MessageDispatcher extends Handler {

	/**
	 * Fixed by the constructor and switched on for every message: 0 for the adapter, 1 for
	 * dialogs, 2 for the worker.
	 */
	public final int mode;
	/**
	 * Holds a WeakReference in mode 0 and a Worker in mode 2; handleMessage casts it to match
	 * mode, so the two must stay in step.
	 */
	public Object target;

	/**
	 * Uses the no-argument Handler constructor, which binds to the calling thread's Looper, so
	 * that thread must already have one.
	 */
	public MessageDispatcher() {
		super();
		this.mode = 1;
	}

	/**
	 * Always posts to the main Looper, so adapter and listener callbacks run on the UI thread. The
	 * weak reference lets the adapter be collected while messages are still queued.
	 */
	public MessageDispatcher(
			IndoorsLocationAdapter indoorsLocationAdapter) {
		super(Looper.getMainLooper());
		this.mode = 0;
		this.target = new WeakReference(indoorsLocationAdapter);
	}

	/**
	 * The caller supplies the Looper, so every worker task runs on that thread, one message at a
	 * time.
	 */
	public MessageDispatcher(Worker aWorker, Looper looper) {
		super(looper);
		this.mode = 2;
		this.target = aWorker;
	}

	/**
	 * message.what is read as a MessageCode ordinal in modes 0 and 2, so it must be within the
	 * bounds of MessageCode.values(), or the array lookup throws.
	 */
	@Override
	public void handleMessage(Message message) {
		switch (this.mode) {
		case 1:
			switch (message.what) {
			// The three dialog button codes share one branch: message.obj must be the click
			// listener, and message.what is passed on as the button id.
			case DialogInterface.BUTTON_POSITIVE:
			case DialogInterface.BUTTON_NEUTRAL:
			case DialogInterface.BUTTON_NEGATIVE:
				// noinspection unchecked
				((DialogInterface.OnClickListener) message.obj)
						.onClick(((WeakReference<DialogInterface>) this.target)
						.get(), message.what);
				break;
			case 1:
				// dismiss request for the dialog carried in the message
				((DialogInterface) message.obj).dismiss();
				break;
			default:
				break;
			}
			break;
		case 2:
			// Maps the ordinal back to a code; for example what 0 yields the first constant
			// declared in MessageCode.
			MessageCode code = MessageCode
					.values()[message.what];
			MessageTask task;
			switch (code) {
			case MESSAGE_INIT:
				task = new WorkerCommandTask(message, 
						(Worker)this.target, 
						((Worker)this.target).engine, 
						((Worker)this.target).clientRegistry);
				break;
			case MESSAGE_DESTROY:
				task = new RemoveClientTask(message, (Worker)this.target);
				break;
			case LOCATION_SERVICE_SETUP_REQUEST:
				// The final argument selects the request kind inside the task, 1 here and 0 for
				// the building variant below.
				LocationListenerTask setupRequestTask = new LocationListenerTask(message, 
						(Worker)this.target, 1);
				// Set after construction and before execute at the bottom of this switch, so the
				// task sees the processing context when it runs.
				setupRequestTask.locationService = ((Worker)this.target).processingContext;
				task = setupRequestTask;
				break;
			case LOCATION_SERVICE_SETUP_REQUEST_BUILDING:
				LocationListenerTask buildingRequestTask = new LocationListenerTask(message, 
						(Worker)this.target, 0);
				buildingRequestTask.locationService = ((Worker)this.target).processingContext;
				task = buildingRequestTask;
				break;
			case LOCATION_SERVICE_SETUP_REQUEST_FLOOR:
				// Many codes share this task type and differ only in the trailing integer, which
				// chooses the operation it performs on the localisation config.
				task = new RouteSnappingTask(message, 
						(Worker)this.target, 
						((Worker)this.target).localisationConfig, 6);
				break;
			case LOCATION_SERVICE_SAVE_BUILDING:
				task = new ServiceRequestTask(message, 
						(Worker)this.target, 
						((Worker)this.target).cacheService, 1);
				break;
			case LOCATION_SERVICE_LOAD_BUILDING:
				task = new LocalizationLoadTask(message, 
						(Worker)this.target, 
						((Worker)this.target).cacheService, 
						((Worker)this.target).clientRegistry);
				break;
			case LOCATION_SERVICE_STATS:
				task = new LoadBuildingHandler(message, 
						(Worker)this.target, 
						((Worker)this.target).cacheService, 
						((Worker)this.target).clientRegistry);
				break;
			case LOCATION_SERVICE_LOAD_AND_SEND_TILES:
				task = new TileRequestHandler(message, 
						(Worker)this.target, 
						((Worker)this.target).cacheService);
				break;
			case MESSAGE_REFRESH_LOCATION:
				task = new NoOpTask(message, 
						(Worker)this.target);
				break;
			case LOCATION_SERVICE_SETUP_MAP:
				task = new ServiceRequestTask(message, 
						(Worker)this.target, 
						((Worker)this.target).cacheService, 3);
				break;
			case LOCATION_SERVICE_ADD_LOCALIZATION:
				// Built with the short constructor, so the cache service is assigned to the public
				// field afterwards instead of passed as an argument.
				ServiceRequestTask cacheTask = new ServiceRequestTask(message, 
						(Worker)this.target);
				cacheTask.target = ((Worker)this.target).cacheService;
				task = cacheTask;
				break;
			case LOCATION_SERVICE_LOAD_TILE_IMAGE_FILE:
				task = new NoOpTask(message, 
						(Worker)this.target);
				break;
			case MESSAGE_NOOP:
				task = new ServiceRequestTask(message, 
						(Worker)this.target, 
						((Worker)this.target).cacheService, 2);
				break;
			case SERVICE_CONTROL_DEBUG_STREAM:
				task = new WorkerCommandTask(message, 
						(Worker)this.target, 
						((Worker)this.target).sessionState);
				break;
			case MESSAGE_FOREGROUND:
				task = new DebugInfoHandler(message, 
						(Worker)this.target, 
						((Worker)this.target).engine);
				break;
			case LOCATION_SERVICE_CLEARED:
				task = new ZoneListTask(message, 
						(Worker)this.target, 
						((Worker)this.target).clientRegistry);
				break;
			case CHANGE_FLOOR:
				task = new AddMapDirectoryTask(message, 
						(Worker)this.target, 
						((Worker)this.target).engine);
				break;
			case LIST_MAP_SNAPSHOTS:
				task = new RoutingHandler(message, 
						(Worker)this.target,
						((Worker)this.target).clientRegistry,
						((Worker)this.target).executor,
						((Worker)this.target).engine);
				break;
			case GETMEASURES:
				task = new ServiceRequestTask(message, 
						(Worker)this.target, 
						((Worker)this.target).cacheService, 4);
				break;
			case LOCATIONLISTENER_ON:
				task = new RouteSnappingTask(message, 
						(Worker)this.target, 
						((Worker)this.target).localisationConfig, 7);
				break;
			case LOCATIONLISTENER_OFF:
				task = new RouteSnappingTask(message, 
						(Worker)this.target, 
						((Worker)this.target).localisationConfig, 8);
				break;
			case LOCATION_FIELDS:
				task = new ForegroundTask(message, 
						(Worker)this.target);
				break;
			case RESET_TO_FACTORY_DEFAULT:
				task = new RouteSnappingTask(message, 
						(Worker)this.target, 
						((Worker)this.target).localisationConfig, 4);
				break;
			case ADD_TILE_REQUEST:
				task = new NoOpTask(message, 
						(Worker)this.target);
				break;
			case SHOW_DEBUG_INFO:
				task = new RouteSnappingTask(message, 
						(Worker)this.target, 
						((Worker)this.target).localisationConfig, 3);
				break;
			case ADD_TILE_BITMAP:
				task = new RouteSnappingTask(message, 
						(Worker)this.target, 
						((Worker)this.target).localisationConfig, 1);
				break;
			case GETDIMENSIONS:
				task = new RouteSnappingTask(message, 
						(Worker)this.target, 
						((Worker)this.target).localisationConfig, 0);
				break;
			case LOCATIONLISTENER_ONCE:
				// Same pattern as above: the client registry is put into the cache field after
				// construction, before the task executes.
				ZoneListTask clearTask = new ZoneListTask(message, 
						(Worker)this.target);
				clearTask.cache = ((Worker)this.target).clientRegistry;
				task = clearTask;
				break;
			case LOCALIZATION_REQUEST:
				task = new RouteSnappingTask(message, 
						(Worker)this.target, 
						((Worker)this.target).localisationConfig, 2);
				break;
			case DISABLE_ROUTE_SNAPPING:
				// The locator may not exist yet, so route snapping is turned off only when one is
				// present; there is no task to run.
				if (((Worker)this.target)
						.localisationConfig.locator != null) {
					((Worker)this.target)
						.localisationConfig.locator.disableRouteSnapping();
				}
				task = null;
				break;
			case NAVIGATE_TO_MAP:
				task = new RouteSnappingTask(message, 
						(Worker)this.target, 
						((Worker)this.target).localisationConfig, 5);
				break;
			case CONVERT_TO_GEO:
				task = new ConvertToGeoHandler(message, 
						(Worker)this.target, 
						((Worker)this.target).engine);
				break;
			case LOCATIONLISTENER_SET_INTERVAL:
                ((Worker)this.target).
                		localisationConfig.mode = message.getData().getInt("DUTY_CYCLE", 500);
				task =  null;
				break;
			case HANDLE_PACKET:
				// Packets are forwarded unchanged to the location provider only when one is set;
				// otherwise they are dropped here.
				if (((Worker)this.target).locationProvider != null) {
					((Worker)this.target).locationProvider.handleMessage(message);
				}
				task =  null;
				break;
			case USESENSORS:
				// Defaults to true when USE_SENSORS is absent, and the flag goes straight to the
				// engine's input manager.
				boolean useSensors = (message.getData().getBoolean("USE_SENSORS", true));
				((Worker)this.target).engine.inputManager.useSensors(useSensors);
				task =  null;
				break;	
			default:
				Worker.LOG.warn("Message not found in the list of messages");
				task = null;
				break;
			}
			// Only a constructed task is run, synchronously on this handler's thread; a null task
			// is logged with the code name and passed to the base Handler.
			if (task != null) {
				task.execute();
			} else {
				Worker.LOG.error("WMSG: undefined worker message" + 
									MessageCode.values()[message.what].name());
				super.handleMessage(message);
			}
			break;
		case 0:
			// fetch the reference from weak reference
			Bundle data = message.getData();
			// get() returns null once the adapter has been garbage-collected; in that case the
			// update is only logged and never delivered.
			IndoorsLocationAdapter adapter = ((WeakReference<IndoorsLocationAdapter>) this.target).get();
			if (adapter == null) {
				IndoorsLocationAdapter.log.warn("location adapter has been cleared " + MessageCode.values()[message.what]);
			} else {
				MessageCode messageCode = MessageCode.
						values()[message.what];
				// Read once per message, so every case below uses the same listener even if the
				// adapter's field changes during delivery.
				final IndoorsLocationListener listener = adapter.listener;

				switch (messageCode) {
				case POSITION_UPDATED:
					// Coordinate is read as a Serializable, so a missing key gives null, which is
					// passed on as it is.
					Coordinate position = (Coordinate) data
							.getSerializable("coordinate");

					int accuracy = data.getInt("accuracy");
					
					if (listener != null) {
						
						listener.positionUpdated(position, accuracy);
					} else {
						adapter.positionUpdated(position, accuracy);
					}
					break;
				case CONTEXT_UPDATED:
					ContextType context = (ContextType) data
							.getSerializable("context");
					if (listener != null) {
						listener.contextUpdated(context);
					} else {
						adapter.contextUpdated(context);
					}
					break;
				case ORIENTATION_UPDATED:
					float orientation = data.getFloat("orientation");
					if (listener != null) {
						listener.orientationUpdated(orientation);
					} else {
						adapter.orientationUpdated(orientation);
					}
					break;
				case FLOOR_CHANGED:
					int floorNumber = data.getInt("number");
					String buildingId = data.getString("name");
					if (listener != null) {
						listener.changedFloor(floorNumber, buildingId);
					} else {
						adapter.changedFloor(floorNumber, buildingId);
					}
					break;
				case BUILDING_LOADED:
					// The Bundle needs the class loader of the model classes before unparcelling;
					// without it, reading the Parcelable can fail to find the Building class.
					data.setClassLoader(Building.class
							.getClassLoader());
					Building building = (Building) data
							.getParcelable("building");
					if (listener != null) {
						listener.buildingLoaded(building);
					} else {
						adapter.buildingLoaded(building);
					}
					break;
				case BUILDING_RELEASED:
					data.setClassLoader(Building.class
							.getClassLoader());
					Building releasedBuilding = (Building) data
							.getParcelable("building");
					// A release triggers two callbacks in a fixed order: buildingReleased first,
					// then leftBuilding, on the same target.
					if (listener != null) {
						listener.buildingReleased(releasedBuilding);
						listener.leftBuilding(releasedBuilding);
					} else {
						adapter.buildingReleased(releasedBuilding);
						adapter.leftBuilding(releasedBuilding);
					}
					break;
				case ENTERED_ZONES:
					// Zone objects are unparcelled with their own class loader, for the same
					// reason as Building above.
					data.setClassLoader(Zone.class.getClassLoader());
					ArrayList<Zone> zones = data
							.getParcelableArrayList("zones");
					if (listener != null) {
						listener.enteredZones(zones);
					} else {
						adapter.enteredZones(zones);
					}
					break;
				case CANDIDATE_SPREAD:
					ArrayList candidateArray = (ArrayList) data
							.getSerializable("candidates");
					// Unlike the other updates, candidates always go to the adapter and never to
					// the listener.
					adapter.candidateSpread(candidateArray);
					break;
				case CLIENT_ERROR:
					if (listener != null) {
						// The error is read from the message Bundle as a Serializable and cast, so
						// it must be an IndoorsException or null.
						listener.onError((IndoorsException) message
								.getData().getSerializable("error"));
					} else {
						adapter.onError((IndoorsException) message
								.getData().getSerializable("error"));
					}
					break;
				default:
					// Codes with no branch here are handed to the base Handler, which does nothing
					// with them by default.
					super.handleMessage(message);
					break;
				}
			}
			break;
		}

	}
}
