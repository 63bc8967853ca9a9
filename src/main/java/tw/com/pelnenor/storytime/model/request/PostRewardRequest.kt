/*
 * Reward request body pairing a reward type string with a reward id.
 */
package tw.com.pelnenor.storytime.model.request

import com.google.gson.annotations.SerializedName

data class PostRewardRequest(
    @SerializedName("reward_type")
    var rewardType: String?,
    @SerializedName("reward_id")
    var rewardId: Int?
)
