/*
 * Serializable request body that sends a list of story ids under the key ids.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostDataWithStoryIdsRequest(
    @SerializedName("ids")
    val ids: List<Int?>? = null,
) : Serializable {

    companion object {
        /**
         * Drops null entries, so [3, null, 7] is sent as [3, 7].
         */
        fun createRequest(
            storyIds: List<Int?>,
        ): PostDataWithStoryIdsRequest {
            return PostDataWithStoryIdsRequest(
                ids = storyIds.filterNotNull()
            )
        }
    }
}
