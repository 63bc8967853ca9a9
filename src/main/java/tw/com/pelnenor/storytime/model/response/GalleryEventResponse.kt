/*
 * Holds a gallery event name and its raw layout objects, and exposes those objects converted to
 * layout data.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

data class GalleryEventResponse(
    @SerializedName("gallery_event_name") val galleryEventName: String? = null,
    @SerializedName("layout") private val _layouts: List<CustomLayoutObject> = emptyList()
){
    /**
     * The private list is converted again on every read, so repeated reads repeat the work.
     */
    val layout: List<CustomLayoutObject.CustomLayoutData>
        get() = _layouts.toLayouts()
}
