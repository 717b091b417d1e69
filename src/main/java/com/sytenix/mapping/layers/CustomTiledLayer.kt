/*
 * Builds tiles from a suspending function the caller supplies. The public constructor starts two
 * collectors in the environment scope: one launches a job per requested tile key, the other
 * cancels it when the request is withdrawn. The jobs map, shared by both collectors and
 * requestTile, holds at most one job per key.
 */
package com.sytenix.mapping.layers

import com.sytenix.ArcGISEnvironment
import com.sytenix.arcgisservices.TileKey
import com.sytenix.geometry.Envelope
import com.sytenix.internal.jni.CoreImageTiledLayer
import com.sytenix.internal.wrapping.WrapperCachingFactory
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext

public class CustomTiledLayer internal constructor(
    coreTiledLayer: CoreImageTiledLayer,
    addToCache: Boolean
) : ImageTiledLayer(coreTiledLayer) {

    internal val jobs = ConcurrentHashMap<TileKey, Job>()

    init {
        if (addToCache) {
            Factory.cache(coreImageTiledLayer, this)
        }
    }

    public constructor(
        tileInfo: TileInfo = defaultTileInfo,
        fullExtent: Envelope = defaultFullExtent,
        dataProvider: suspend (TileKey) -> ByteArray?
    ) : this(CoreImageTiledLayer(tileInfo.coreTileInfo, fullExtent.coreEnvelope), true) {
        _tileInfo = tileInfo
        _fullExtent = fullExtent
        _dataProvider = dataProvider

        ArcGISEnvironment.scope.launch {
            tileRequest.collect {
                // A key already in progress is skipped, so repeated requests do not call the
                // provider twice.
                if (jobs[it] == null) {
                    // LAZY start stores the job in jobs before it runs, so the finally block in
                    // requestTile finds its entry even if the provider returns at once.
                    val job = launch(Dispatchers.Default, CoroutineStart.LAZY) {
                        requestTile(it)
                    }
                    jobs[it] = job
                    job.start()
                }
            }
        }

        ArcGISEnvironment.scope.launch {
            cancelTileRequest.collect {
                // Removing and cancelling together makes a cancel for an absent or finished key do
                // nothing.
                jobs.remove(it)?.cancel()
            }
        }
    }

    internal object Factory :
        WrapperCachingFactory<CoreImageTiledLayer, CustomTiledLayer>(
            ::CustomTiledLayer
        )

    private lateinit var _dataProvider: suspend (TileKey) -> ByteArray?

    private suspend fun requestTile(tileKey: TileKey) {
        try {
            val data = _dataProvider(tileKey)
            if (data != null) {
                setTile(tileKey, data)
            } else {
                setNoDataTile(tileKey)
            }
        } catch (e: Throwable) {
            // cancellation propagates; any other failure is reported for the tile
            if (e is CancellationException) {
                // Rethrown so cancellation is not reported as a tile error.
                throw e
            }
            setTile(tileKey, e)
        } finally {
            // Removes the entry only if it still maps to this job, so a newer job for the same key
            // survives.
            coroutineContext[Job]?.let { jobs.remove(tileKey, it) }
        }
    }
}
