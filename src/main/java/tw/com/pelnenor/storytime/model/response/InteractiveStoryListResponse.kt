/*
 * Carries interactive story items from the data key on top of the BaseResponse fields; null when
 * absent.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import tw.com.pelnenor.storytime.model.local.InteractiveStoryVO

class InteractiveStoryListResponse : BaseResponse() {
    @SerializedName("data")
    var data: List<InteractiveStoryVO>? = null
}
