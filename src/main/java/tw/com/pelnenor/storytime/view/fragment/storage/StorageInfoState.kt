package tw.com.pelnenor.storytime.view.fragment.storage

import com.airbnb.mvrx.MavericksState

data class StorageInfoState(
    val showClearCacheButton: Boolean = false,
    val cacheMessage: String = "",
    // Dev builds only: the raw cache size and the cached keys
    val debugCacheMessage: String? = null,
    val keys: Set<String>? = null
) : MavericksState
