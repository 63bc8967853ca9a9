/*
 * Gson-mapped result of a quest campaign check-in, giving a dialog message and layout objects that
 * are turned into display data on read.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

data class QuestCampaignCheckinResponse(
    @SerializedName("layout")
    private val _layouts: List<CustomLayoutObject> = emptyList(),
    @SerializedName("dialog_message")
    val dialogMessage: String? = null
) {

    val layouts: MutableList<CustomLayoutObject.CustomLayoutData>
        get() {
            val result = _layouts.toLayouts()
            // The range 0..4 is inclusive, so five Padding items follow; three layouts give eight
            // entries, and the list is rebuilt on every read.
            for (i in 0..4) {
                result.add(CustomLayoutObject.CustomLayoutData.Padding)
            }
            return result
        }
}
