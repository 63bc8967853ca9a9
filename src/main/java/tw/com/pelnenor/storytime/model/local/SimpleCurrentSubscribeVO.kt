/*
 * Gson mapping of one subscription record; ended_at and renewed_at are kept as unparsed strings.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SimpleCurrentSubscribeVO : Serializable {
    @SerializedName("id") var id: Int? = null
    @SerializedName("platform") var platform: Int? = null
    /**
     * The JSON key plan fills planCode, not a property named plan.
     */
    @SerializedName("plan") var planCode: Int? = null
    @SerializedName("plan_text") var planText: String? = null
    @SerializedName("status") var status: Int? = null
    @SerializedName("ended_at") var endedAt: String? = null
    @SerializedName("renewed_at") var renewedAt: String? = null
}
