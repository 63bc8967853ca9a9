/*
 * Request body carrying story ids under the story_ids key.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PostStoryIdsRequest(
    @SerializedName("story_ids")
    val storyIds: ArrayList<Int>? = null
) : Serializable {
    companion object{
        /**
         * Copies any List into a new ArrayList, the type the storyIds property requires.
         */
        fun createRequest(storyIds: List<Int>) =
            PostStoryIdsRequest(
                ArrayList<Int>(storyIds)
            )
    }
}
