/*
 * Builds the media source factory a MediaSessionService plays through, with reads going via
 * Media3SimpleCache and a DefaultDataSource as upstream. It also offers key lookup, clearing and
 * size queries on that same cache.
 */
package tw.com.pelnenor.storytime.media.cache

import android.content.Context
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.session.MediaSessionService

import tw.com.pelnenor.storytime.extensions.toast
import tw.com.pelnenor.storytime.tracking.LogService

class Media3SimpleCacheManager(
    private val context: Context,
    private val simpleCache: Media3SimpleCache,
    private val logService: LogService
) {

    fun getKeys(): Set<String> = simpleCache.keys

    /**
     * Exact match against the cache's key set, with no partial or prefix matching.
     */
    fun hasStoryCache(key: String): Boolean = getKeys().contains(key)

    fun initCacheDataSourceFactory(mediaService: MediaSessionService): DefaultMediaSourceFactory {
        val dataSourceFactory = CacheDataSource.Factory()
            .setCache(simpleCache)
            .setUpstreamDataSourceFactory(
                DefaultDataSource.Factory(mediaService)
            )
        return DefaultMediaSourceFactory(mediaService)
            .setDataSourceFactory(dataSourceFactory)
    }

    /**
     * Logs the deletion first, then removes each key's resource. An exception stops the loop,
     * shows a toast and prints the stack trace, and any keys removed before the failure stay
     * removed.
     */
    fun cleanCacheSpace() {
        try {
            logService.cacheStoryDelete()

            getKeys().forEach {
                simpleCache.removeResource(it)
            }
        } catch (e: Exception) {
            context.toast("清除快取失敗").show()
            e.printStackTrace()
        }
    }

    fun currentCacheSpace(): Long = simpleCache.cacheSpace
}
