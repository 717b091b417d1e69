/*
 * Computes a route between two points for a client. Start and end pixels come from the message;
 * the handler checks that a building database and building are loaded and that both floor levels
 * exist, sending an IndoorsException through the worker and stopping at the first failure.
 * Otherwise it fills a RouteRequest, submits it to the routing executor and lets a TypedWrapper
 * tagged 29 handle the future's result.
 */
package app.service.handlers;

import android.os.BaseBundle;
import android.os.Message;
import android.os.Messenger;

import app.map.model.GeoConfig;
import app.map.model.PixelPoint;
import app.map.model.TileLevel;
import app.protocol.IndoorDatabase;
import app.protocol.LocationBroadcaster;
import app.routing.RouteRequest;
import app.ui.TypedWrapper;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.norlavik.library.IndoorsException;
import com.norlavik.service.Worker;

import locator.service.LocatorService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RoutingHandler extends MessageTask {

	public final LocationBroadcaster buildingLoader;

	public final ListeningExecutorService routingProvider;

	public final LocatorService locatorContext;

	public static final Logger logger = LoggerFactory.getLogger(RoutingHandler.class
	        .getSimpleName());

	public RoutingHandler(Message msg, Worker worker, LocationBroadcaster locBroadcaster,
	        ListeningExecutorService routingProvider, LocatorService locatorContext) {
		super(msg, worker);
		this.buildingLoader = locBroadcaster;
		this.routingProvider = routingProvider;
		this.locatorContext = locatorContext;
	}

	@Override
	public void execute() {

		final Message msg = this.message;
		BaseBundle data = msg.getData();
		// Coordinates are read before any checks; missing keys default to 0.
		PixelPoint start = new PixelPoint(data.getInt("startX"), data.getInt("startY"));
		PixelPoint end = new PixelPoint(data.getInt("endX"), data.getInt("endY"));

		final LocationBroadcaster locationBroadcaster = this.buildingLoader;
		IndoorDatabase database = locationBroadcaster.database;
		if (database == null) {
			Worker worker = this.worker;
			Messenger client = this.replyTo;
			IndoorsException exception = new IndoorsException("Routing: no building loaded");
			worker.sendError(client, exception);
			return;
		}
		
		GeoConfig geoConfig = database.getBuilding();
		if (geoConfig == null) {
			Worker worker = this.worker;
			Messenger client = this.replyTo;
			IndoorsException exception = new IndoorsException("Routing: loaded building is null");
			worker.sendError(client, exception);
			return;			
		} 
		
		// Floor numbers index the building's properties map; the cast assumes the stored value is
		// a TileLevel.
		TileLevel startLevel = (TileLevel) geoConfig.properties.get(data.getInt("startZ"));
		TileLevel endLevel = (TileLevel) geoConfig.properties.get(data.getInt("endZ"));
		// One error covers both floors, naming each requested z value.
		if (startLevel == null || endLevel == null) {
			Worker worker = this.worker;
			Messenger client = this.replyTo;
			IndoorsException exception =
			        new IndoorsException("Routing: could not find floor level "
			                + data.getInt("startZ") + " or " + data.getInt("endZ"));
			worker.sendError(client, exception);
			return;
		}

		// dispatch the routing and handle the result in a callback
		final ListeningExecutorService dispatcher = this.routingProvider;
		final LocatorService locatorContext = this.locatorContext;
		// @formatter:off
		final RouteRequest request = new RouteRequest();
		request.start = start;
		request.end = end;
		request.startLevel = startLevel;
		request.endLevel = endLevel;
		request.locatorContext = locatorContext;
		// @formatter:on
		Futures.addCallback(dispatcher.submit(request), new TypedWrapper(29, this), MoreExecutors.directExecutor());
	}

	@Override
	public Object call() {
		// execute only dispatches, so call returns null without waiting for the route.
		execute();
		return null;
	}
}
