/*
 * Gson target for a quest reply: the inherited fields come from BaseResponse, the quest sits under
 * data as a QuestVO, and a QuestVO may hold a list of BadgeVO entries. Absent keys leave their
 * fields null.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class QuestResponse : BaseResponse() {
    @SerializedName("data")
    var data: QuestVO? = null

    class QuestVO : Serializable {
        @SerializedName("id")
        var id: Int? = null

        @SerializedName("type")
        var type: Int? = null

        @SerializedName("title")
        var title: String? = null

        @SerializedName("badgeImage")
        var badgeImage: String? = null

        @SerializedName("badgeList")
        var badgeList: List<BadgeVO>? = null

        @SerializedName("status")
        var status: String? = null

        @SerializedName("statusImage")
        var statusImage: String? = null

        @SerializedName("currentTimes")
        var currentTimes: Int? = null

        @SerializedName("totalTimes")
        var totalTimes: Int? = null
    }

    class BadgeVO : Serializable {
        @SerializedName("id")
        var id: Int? = null

        var name: String? = null

        @SerializedName("image_path")
        var imagePath: String? = null

        var imageDrawable: Int? = null

        var isLightUp: Boolean = false
    }
}
