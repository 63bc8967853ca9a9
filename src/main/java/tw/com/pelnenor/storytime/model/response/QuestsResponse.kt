package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

/**
 * Holds a paged layout reply made of the page name, the raw layout objects and the pagination.
 */
data class QuestsResponse(
    @SerializedName("page_name")
    val pageName: String? = null,

    @SerializedName("layout")
    private val _layouts: List<CustomLayoutObject> = emptyList(),

    @SerializedName("page")
    val pagination: ResponsePagination? = null
) {
    /**
     * Rebuilt from _layouts through toLayouts on every read; a null result becomes an empty list.
     */
    val layout: List<CustomLayoutObject.CustomLayoutData>
        get() = _layouts.toLayouts() ?: emptyList()
}
