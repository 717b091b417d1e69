/*
 * Serves a map tile to the client by file path rather than by pixels. The tile key from the
 * message locates a PNG under the current building's tiles directory; if the file exists its
 * absolute path is sent in message 30, otherwise an IndoorsException and the key go back in
 * message 27.
 */
package app.service.handlers;

import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import com.norlavik.library.IndoorsException;
import com.norlavik.library.model.TileKey;
import com.norlavik.service.Worker;

import java.io.File;

import locator.service.CacheService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TileRequestHandler extends MessageTask {

	public final CacheService tileStore;

	public static final Logger logger =
	        LoggerFactory.getLogger(TileRequestHandler.class.getSimpleName());

	public TileRequestHandler(Message msg, Worker worker, CacheService cacheService) {
		super(msg, worker);
		tileStore = cacheService;
	}

	@Override
	public void execute() {
		Bundle data = this.message.getData();

		data.setClassLoader(TileKey.class.getClassLoader());

		TileKey tileKey = data.getParcelable("tile");

		File tilesDir = new File(tileStore.cacheManager.getTilesPath(tileStore.currentBuildingId));
		// Path layout is floor/default-map/tileSize/row_col.png; for example floor 2, size 256,
		// row 3, col 5 gives 2/default-map/256/3_5.png.
		File f = new File(tilesDir,
		        tileKey.getFloorLevel() + "/default-map/" + tileKey.getTileSize() + "/" + tileKey.getRow()
		                + "_" + tileKey.getCol() + ".png");
		if (!f.exists()) {
			// send an error instead if the tile file has not been found
			logger.error("tile {} does not exist at {}", tileKey, f);
			Message error = Message.obtain(null, 27);
			Bundle errorBundle = new Bundle();
			errorBundle.putSerializable("error",
			        new IndoorsException("No tile for: floorLevel: " + tileKey.getFloorLevel()
			                + " tileSize: " + tileKey.getTileSize() + " x: " + tileKey.getRow()
			                + " y: " + tileKey.getCol()));
			// The key is sent with the error so the client can tell which request failed.
			errorBundle.putParcelable("tile", tileKey);
			error.setData(errorBundle);
			try {
				replyTo.send(error);
			} catch (RemoteException e) {
				logger.error("couldn't send error to client", e);
			}
			return;
		}
		Bundle resultBundle = new Bundle();
		resultBundle.putParcelable("tile", tileKey);
		resultBundle.putString("bitmapLocation", f.getAbsolutePath());
		Message answer = Message.obtain(null, 30);
		answer.setData(resultBundle);
		try {
			replyTo.send(answer);
		} catch (RemoteException e) {
			// A send failure here is only printed; the task finishes either way.
			e.printStackTrace();
		}
	}

	@Override
	public Object call() {
		execute();
		return null;
	}
}
