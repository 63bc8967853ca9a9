/*
 * Reward reply whose JSON nests reward_type and reward_id inside a data object, read by the nested
 * Reward class.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RewardResponse : Serializable {
    @SerializedName("data") var data: Reward? = null
    class Reward : Serializable {
        @SerializedName("reward_type") var rewardType: String? = null
        @SerializedName("reward_id") var rewardId: Int? = null

    }
}
