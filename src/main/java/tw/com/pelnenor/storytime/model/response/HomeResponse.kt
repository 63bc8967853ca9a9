/*
 * Keeps the raw layout objects parsed from JSON and exposes them converted to layout data.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

data class HomeResponse(
    @SerializedName("layout")
    private val _layouts: List<CustomLayoutObject> = emptyList(),
) {
    /**
     * toLayouts runs again on every read, so each access repeats the conversion.
     */
    val layout: List<CustomLayoutObject.CustomLayoutData>
        get() = _layouts.toLayouts()
}
