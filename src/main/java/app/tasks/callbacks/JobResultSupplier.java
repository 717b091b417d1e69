/*
 * Wraps an int selector and one target as a zero-argument function. invoke switches on the
 * selector, casts the target to the type that case expects, and returns the result of the static
 * method named in that case. Selector 0 instead calls reportFullyDrawn on the target and yields
 * null. The pairing of selector and target is only checked when invoke runs, so a target of the
 * wrong type for its selector fails there with a ClassCastException.
 */
package app.tasks.callbacks;

import app.tasks.callbacks.j_2;

import com.sytenix.http.internal.OkHttpExtensionsKt;
import com.sytenix.http.internal.ntlm.NetworkAuthenticationInterceptor;
import com.sytenix.httpcore.ArcGISHttpClient;
import com.sytenix.httpcore.BaseRequest;
import com.sytenix.httpcore.FileDownloadTask;
import com.sytenix.httpcore.authentication.EncryptedPersistentArcGISCredentialStore;
import com.sytenix.httpcore.authentication.EncryptedPersistentNetworkCredentialStore;
import com.sytenix.httpcore.internal.AuthenticationDispatcher;
import com.sytenix.httpcore.internal.HttpClientKt$convertToPublic$1;
import com.sytenix.internal.jni.CoreDownloadPreplannedOfflineMapJob;
import com.sytenix.internal.jni.CoreEstimateTileCacheSizeJob;
import com.sytenix.internal.jni.CoreExportTileCacheJob;
import com.sytenix.internal.jni.CoreExportVectorTilesJob;
import com.sytenix.internal.jni.CoreGenerateGeodatabaseJob;
import com.sytenix.internal.jni.CoreGenerateOfflineMapJob;
import com.sytenix.internal.jni.CoreGeoprocessingJob;
import com.sytenix.internal.jni.CoreOfflineMapSyncJob;
import com.sytenix.internal.jni.CoreSyncGeodatabaseJob;
import com.sytenix.internal.jni.CoreUtilityNetworkValidationJob;
import com.sytenix.internal.location.indoors.LocationProvider;
import com.sytenix.internal.location.indoors.WifiProvider;
import com.sytenix.tasks.JobImpl;
import com.sytenix.tasks.exportvectortiles.ExportVectorTilesJob;
import com.sytenix.tasks.geodatabase.GenerateGeodatabaseJob;
import com.sytenix.tasks.geodatabase.SyncGeodatabaseJob;
import com.sytenix.tasks.geoprocessing.GeoprocessingJob;
import com.sytenix.tasks.offlinemaptask.DownloadPreplannedOfflineMapJob;
import com.sytenix.tasks.offlinemaptask.GenerateOfflineMapJob;
import com.sytenix.tasks.offlinemaptask.OfflineMapSyncJob;
import com.sytenix.tasks.tilecache.EstimateTileCacheSizeJob;
import com.sytenix.tasks.tilecache.ExportTileCacheJob;
import com.sytenix.tasks.utilitynetworks.UtilityNetworkValidationJob;

public final class JobResultSupplier implements w6.a_2 {
   /**
    * Values 0 to 19 each pick their own case; every other value, negative or above 19, falls to
    * the default.
    */
   public final int selector;
   /**
    * Set once, and its runtime type must match the cast in the case that the selector picks.
    */
   public final Object target;

   public JobResultSupplier(int selector, Object target) {
      this.selector = selector;
      this.target = target;
   }

   // Dispatches to the accessor chosen by the selector, passing the stored target.
   @Override
   public final Object invoke() {
      // Example: new JobResultSupplier(12, job), with job a CoreGenerateGeodatabaseJob, returns
      // GenerateGeodatabaseJob.a(job). The same job under selector 13 throws ClassCastException
      // unless it is also a CoreSyncGeodatabaseJob.
      switch(this.selector) {
         case 0:
            ((j_2)this.target).reportFullyDrawn();
            // Case 0 runs only for its side effect, and the caller receives null.
            return null;
         case 1:
            return OkHttpExtensionsKt.a((AuthenticationDispatcher)this.target);
         case 2:
            return NetworkAuthenticationInterceptor.a((NetworkAuthenticationInterceptor)this.target);
         case 3:
            return ArcGISHttpClient.c((ArcGISHttpClient)this.target);
         case 4:
            return FileDownloadTask.ProgressInfo.a((FileDownloadTask.ProgressInfo)this.target);
         case 5:
            return EncryptedPersistentArcGISCredentialStore.a((EncryptedPersistentArcGISCredentialStore)this.target);
         case 6:
            return EncryptedPersistentNetworkCredentialStore.a((EncryptedPersistentNetworkCredentialStore)this.target);
         case 7:
            return HttpClientKt$convertToPublic$1.n((BaseRequest)this.target);
         case 8:
            return LocationProvider.b((LocationProvider)this.target);
         case 9:
            return WifiProvider.a((WifiProvider)this.target);
         case 10:
            return JobImpl.b((JobImpl)this.target);
         case 11:
            return ExportVectorTilesJob.a((CoreExportVectorTilesJob)this.target);
         case 12:
            return GenerateGeodatabaseJob.a((CoreGenerateGeodatabaseJob)this.target);
         case 13:
            return SyncGeodatabaseJob.a((CoreSyncGeodatabaseJob)this.target);
         case 14:
            return GeoprocessingJob.a((CoreGeoprocessingJob)this.target);
         case 15:
            return DownloadPreplannedOfflineMapJob.a((CoreDownloadPreplannedOfflineMapJob)this.target);
         case 16:
            return GenerateOfflineMapJob.a((CoreGenerateOfflineMapJob)this.target);
         case 17:
            return OfflineMapSyncJob.a((CoreOfflineMapSyncJob)this.target);
         case 18:
            return EstimateTileCacheSizeJob.a((CoreEstimateTileCacheSizeJob)this.target);
         case 19:
            return ExportTileCacheJob.a((CoreExportTileCacheJob)this.target);
         // Reached by selector 20 and above and by any negative selector, so every unlisted value
         // needs a CoreUtilityNetworkValidationJob target.
         default:
            return UtilityNetworkValidationJob.a((CoreUtilityNetworkValidationJob)this.target);
      }
   }
}
