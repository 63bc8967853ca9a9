/*
 * Builds the storage screen's state from the media cache size. On creation it logs a screen view
 * and sets whether the clear button shows and a size message. On dev builds it also sets a raw
 * byte count and the cache keys. clearCache empties the cache and resets those fields.
 */
package tw.com.pelnenor.storytime.view.fragment.storage

import com.airbnb.mvrx.BaseMvRxViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.hilt.AssistedViewModelFactory
import com.airbnb.mvrx.hilt.HiltMavericksViewModelFactory

import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject

import java.text.DecimalFormat

import timber.log.Timber

import tw.com.pelnenor.storytime.constants.Constant
import tw.com.pelnenor.storytime.media.cache.Media3SimpleCacheManager
import tw.com.pelnenor.storytime.tracking.LogService

class StorageInfoViewModel @AssistedInject constructor(
    @Assisted initialState: StorageInfoState,
    private val simpleCacheManager: Media3SimpleCacheManager,
) : BaseMvRxViewModel<StorageInfoState>(initialState) {
    /**
     * "#.#" keeps at most one decimal digit, so 1,500,000,000 bytes shows as 1.5 and 2,000,000,000
     * as 2.
     */
    private val decimalFormatter by lazy {
        DecimalFormat("#.#")
    }

    init {
        LogService.getInstance().screenView("StorageInfoFragment")
        setState {
            copy(
                showClearCacheButton = hasCacheSpace(simpleCacheManager.currentCacheSpace()),
                cacheMessage = genCacheMessage(simpleCacheManager.currentCacheSpace()),
                debugCacheMessage = if (Constant.FlavorType.isDev()) getDebugCacheMessage() else null,
                keys = if (Constant.FlavorType.isDev()) simpleCacheManager.getKeys() else null
            )
        }
    }

    @AssistedFactory
    interface Factory: AssistedViewModelFactory<StorageInfoViewModel, StorageInfoState> {
        override fun create(state: StorageInfoState): StorageInfoViewModel
    }

    /**
     * Lets Mavericks look up the Hilt-backed factory for this view model class.
     */
    companion object : MavericksViewModelFactory<StorageInfoViewModel, StorageInfoState> by HiltMavericksViewModelFactory(StorageInfoViewModel::class.java)

    private fun getDebugCacheMessage(): String = "Debug: ${simpleCacheManager.currentCacheSpace()} byte"

    /**
     * Hides the button and drops the debug fields on every flavor, but re-reads the size so the
     * message shows what the cache reports after cleaning.
     */
    fun clearCache() {
        simpleCacheManager.cleanCacheSpace()
        setState {
            copy(
                showClearCacheButton = false,
                cacheMessage = genCacheMessage(simpleCacheManager.currentCacheSpace()),
                debugCacheMessage = null,
                keys = null
            )
        }
    }

    private fun genCacheMessage(cacheSpace: Long): String {
        Timber.d("cacheSpace: $cacheSpace")

        // Decimal units: 999,999 gives "0 MB", 2,500,000 truncates to "2 MB", exactly
        // 1,000,000,000 gives "1000 MB".
        return if (cacheSpace in 0..999999) {
            "0 MB"
        } else if (cacheSpace in 1000000..1000000000) {
            "${cacheSpace / 1_000_000} MB"
        } else {
            "${decimalFormatter.format(cacheSpace / 1_000_000_000.0)} GB"
        }
    }

    /**
     * Uses the same 1,000,000 threshold as the MB branch, so the button shows only when the
     * message reads at least "1 MB".
     */
    private fun hasCacheSpace(cacheSpace: Long): Boolean {
        return cacheSpace >= 1000000
    }
}
