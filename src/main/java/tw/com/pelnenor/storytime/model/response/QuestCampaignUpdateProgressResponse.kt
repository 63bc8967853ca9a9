/*
 * Gson-mapped quest progress update carrying the quest id, name, background colour text and layout
 * objects, exposed as display data.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

data class QuestCampaignUpdateProgressResponse(
    @SerializedName("quest_id")
    val questId: Int? = null,
    @SerializedName("quest_name")
    val questName: String? = null,
    @SerializedName("background_color")
    val backgroundColor: String? = null,
    @SerializedName("layout")
    private val _layouts: List<CustomLayoutObject>? = emptyList()
) {

    val layouts: List<CustomLayoutObject.CustomLayoutData>
        get() {
            // If _layouts is null, no padding is added and an empty list is returned.
            val result = _layouts?.toLayouts()
            // Otherwise five Padding items are appended, so two layouts give seven entries.
            for (i in 0..4) {
                result?.add(CustomLayoutObject.CustomLayoutData.Padding)
            }
            return result ?: emptyList()
        }
}
