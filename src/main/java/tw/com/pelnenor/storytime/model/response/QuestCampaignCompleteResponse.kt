/*
 * Gson-mapped result of completing a quest campaign: a dialog message plus layout objects.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

data class QuestCampaignCompleteResponse(
    @SerializedName("layout")
    private val _layouts: List<CustomLayoutObject> = emptyList(),
    @SerializedName("dialog_message")
    val dialogMessage: String? = null
) {

    /**
     * Unlike the check-in response, no Padding is appended, and each read maps a fresh list.
     */
    val layouts: MutableList<CustomLayoutObject.CustomLayoutData>
        get() = _layouts.toLayouts()
}
