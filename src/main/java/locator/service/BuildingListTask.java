/*
 * Answers a client's building-list request on a worker thread. It reads building records from the
 * cache service's manager, turns them into Building objects through CacheService.filterBuildings,
 * and replies through the client's Messenger under a fixed message code. Kind 0 first refreshes
 * the list online and sends only an error code if that refresh fails. Any other kind lists from
 * the manager's current state with no refresh.
 */
package locator.service;

import android.os.Bundle;
import android.os.Messenger;

import app.protocol.MessageCode;
import app.protocol.MessageSender;

import com.norlavik.library.ErrorCode;
import com.norlavik.library.model.Building;
import com.norlavik.locator.CacheManagerStatus;

import java.util.ArrayList;

public final class BuildingListTask implements Runnable {
    /**
     * Selects the branch in run: 0 gives the online list, and any other value gives the imported
     * list.
     */
    public final int kind;
    public final CacheService service;
    public final Messenger messenger;

    public BuildingListTask(CacheService cacheService, Messenger messenger, int i) {
        this.kind = i;
        this.service = cacheService;
        this.messenger = messenger;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList<Building> buildings;
        switch (this.kind) {
            case 0:
                CacheService instance = this.service;
                // The refresh status decides the reply: any status other than SUCCESS sends the
                // client an error and no list.
                CacheManagerStatus status = instance.cacheManager.refreshBuildings();
                MessageCode code = MessageCode.CLIENT_GET_ONLINE_BUILDINGS;
                Messenger replyTo = this.messenger;
                if (status != CacheManagerStatus.SUCCESS) {
                    MessageSender.sendError(replyTo, code, ErrorCode.GENERAL_CAN_NOT_DOWNLOAD_ONLINE_BUILDINGS);
                } else {
                    // Passing false selects the online view of the refreshed records; the imported
                    // branch below passes true.
                    ArrayList<Building> buildings2 = CacheService.filterBuildings(instance.cacheManager.listBuildings(), false);
                    Bundle bundle = new Bundle();
                    // In both branches, clients read the list from the "buildings" key.
                    bundle.putParcelableArrayList("buildings", buildings2);
                    MessageSender.sendBundle(replyTo, code, bundle);
                }
                break;
            default:
                buildings = CacheService.filterBuildings(this.service.cacheManager.listBuildings(), true);
                Bundle bundle2 = new Bundle();
                bundle2.putParcelableArrayList("buildings", buildings);
                MessageSender.sendBundle(this.messenger, MessageCode.CLIENT_GET_IMPORTED_BUILDINGS, bundle2);
                break;
        }
    }
}
