/*
 * Implements Media3's Cache by delegating every call to a SimpleCache, except that two calls
 * consult isCacheMediaEnable for the key. When the feature flag is off or the key is a local
 * storage path, startReadWriteNonBlocking yields no span and isCached reports false. Callers
 * relying on those two calls therefore neither write such content to the cache nor read it from
 * there. All other methods pass straight through.
 */
package tw.com.pelnenor.storytime.media.cache

import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheSpan
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.ContentMetadataMutations
import androidx.media3.datasource.cache.SimpleCache
import java.io.File
import java.util.NavigableSet

import tw.com.pelnenor.storytime.constants.FeatureConfig

// 包裝 SimpleCache，依設定與路徑決定是否使用快取
class Media3SimpleCache(
    private val featureConfig: FeatureConfig,
    private val simpleCache: SimpleCache
) : Cache {

    /**
     * Decides per cache key. It returns false when the feature flag is off, false for any key
     * containing "/storage/" (for example "/storage/a/b.mp3"), and true for anything else.
     */
    private fun isCacheMediaEnable(key: String): Boolean {
        if (!featureConfig.mediaCacheEnable) return false
        // 不要快取下載完的故事
        if (key.contains("/storage/")) return false
        return true
    }

    override fun getUid(): Long = simpleCache.uid

    override fun release() = simpleCache.release()

    override fun addListener(key: String, listener: Cache.Listener): NavigableSet<CacheSpan> = simpleCache.addListener(key, listener)

    override fun removeListener(key: String, listener: Cache.Listener) = simpleCache.removeListener(key, listener)

    override fun getCachedSpans(key: String): NavigableSet<CacheSpan> = simpleCache.getCachedSpans(key)

    override fun getKeys(): Set<String> = simpleCache.keys

    override fun getCacheSpace(): Long = simpleCache.cacheSpace

    override fun startReadWrite(key: String, position: Long, length: Long): CacheSpan = simpleCache.startReadWrite(key, position, length)

    /**
     * Returning null tells CacheDataSource that no span is available, so it reads the range from
     * upstream without caching it.
     */
    override fun startReadWriteNonBlocking(key: String, position: Long, length: Long): CacheSpan? =
        if (isCacheMediaEnable(key)) simpleCache.startReadWriteNonBlocking(key, position, length) else null

    override fun startFile(key: String, position: Long, length: Long): File = simpleCache.startFile(key, position, length)

    override fun commitFile(file: File, length: Long) {
        simpleCache.commitFile(file, length)
    }

    override fun releaseHoleSpan(holeSpan: CacheSpan) {
        simpleCache.releaseHoleSpan(holeSpan)
    }

    override fun removeResource(key: String) {
        simpleCache.removeResource(key)
    }

    override fun removeSpan(span: CacheSpan) {
        simpleCache.removeSpan(span)
    }

    /**
     * Both conditions must hold, so bytes already stored under a "/storage/" key, or stored while
     * the flag is off, still count as not cached.
     */
    override fun isCached(key: String, position: Long, length: Long): Boolean = simpleCache.isCached(key, position, length) && isCacheMediaEnable(key)

    override fun getCachedLength(key: String, position: Long, length: Long): Long = simpleCache.getCachedLength(key, position, length)

    override fun getCachedBytes(key: String, position: Long, length: Long): Long = simpleCache.getCachedBytes(key, position, length)

    override fun applyContentMetadataMutations(key: String, mutations: ContentMetadataMutations) {
        simpleCache.applyContentMetadataMutations(key, mutations)
    }

    override fun getContentMetadata(key: String): ContentMetadata = simpleCache.getContentMetadata(key)
}
