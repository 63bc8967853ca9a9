/*
 * Holds the immutable Mavericks state for a gallery event screen: the event id from the fragment
 * arguments, the request's async status, the raw response, the built layouts, and the loading,
 * dialog and error fields.
 */
package tw.com.pelnenor.storytime.view.fragment.galleryEvent

import android.os.Bundle
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject
import tw.com.pelnenor.storytime.model.response.ApiResponse
import tw.com.pelnenor.storytime.model.response.GalleryEventResponse
import tw.com.pelnenor.storytime.view.fragment.questCampaign.AlertRequest
import tw.com.pelnenor.storytime.view.media.album.ErrorMessageRequest

data class GalleryEventState(
    val pageTitle: String = "",
    val galleryEventId: Int? = null,
    val layouts: List<CustomLayoutObject.CustomLayoutData> = emptyList(),
    val galleryEventRequest: Async<ApiResponse<GalleryEventResponse>> = Uninitialized,
    val rawGalleryEvent: GalleryEventResponse? = null,
    val apiStateDialog: AlertRequest? = null,
    val isLoading: Boolean = false,
    val errors: List<ErrorMessageRequest> = emptyList()
) : MavericksState {

    /**
     * Lets Mavericks build the initial state from the fragment's argument Bundle. Every other
     * field keeps its default, so galleryEventRequest starts as Uninitialized.
     */
    constructor(bundle: Bundle) : this(galleryEventId = getGalleryEventId(bundle))

    companion object {
        // Reads the gallery event id from the fragment arguments.
        fun getGalleryEventId(arguments: Bundle): Int? = arguments.getInt("id")
    }

}
