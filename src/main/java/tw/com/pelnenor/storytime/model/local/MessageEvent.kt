/*
 * Sealed event carrying either Bundle lists or story lists, so when checks are exhaustive.
 */
package tw.com.pelnenor.storytime.model.local

import android.os.Bundle

sealed class MessageEvent {
    data class MessageRecommend(val data: List<Bundle>) : MessageEvent()
    data class MessageStoryList(val data: List<IncludeStoriesVO>) : MessageEvent()
}
