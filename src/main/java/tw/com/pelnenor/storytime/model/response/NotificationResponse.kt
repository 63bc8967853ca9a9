/*
 * Gson model for a response holding one Notification. The Notification carries text, read state,
 * albums, an optional redirection and raw layout objects. Its layouts getter turns the raw objects
 * into display items, with header and trailing padding entries added.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import tw.com.pelnenor.storytime.view.adapter.customLayout.CustomLayoutObject

data class NotificationResponse(
        @SerializedName("data")
        val data: Notification? = null
) : BaseResponse() {

        /**
         * The raw "layout" objects stay private in _layouts, so callers read the derived layouts
         * list instead.
         */
        data class Notification(
                @SerializedName("id")
                val notificationId: String? = null,

                @SerializedName("title")
                val title: String? = null,
                @SerializedName("content")
                val content: String? = null,
                @SerializedName("type")
                val type: Int? = null,

                @SerializedName("type_title")
                val typeTitle: String? = null,
                @SerializedName("is_read")
                val isRead: Boolean = false,
                @SerializedName("created_at")
                val createdAt: String? = null,
                @SerializedName("albums")
                val albums: List<NewAlbumResponse>? = null,

                @SerializedName("redirection")
                val redirection: Redirection? = null,
                @SerializedName("layout")
                private val _layouts: List<CustomLayoutObject>? = null
        ) : BaseResponse() {

                data class Redirection(
                        @SerializedName("type")
                        val type: String? = null,
                        @SerializedName("target")
                        val target: String? = null,
                        @SerializedName("title")
                        val title: String? = null
                ) : BaseResponse()

                // Layout items with the created time and title on top and three paddings at the end
                val layouts: List<CustomLayoutObject.CustomLayoutData>?
                        get() {
                                /**
                                 * If _layouts is null, this chain yields null and every later add
                                 * is skipped, so the getter returns null rather than a list of
                                 * only header and padding items.
                                 */
                                val layouts = _layouts?.map {
                                        it.data
                                }?.toMutableList()
                                title?.run {
                                        layouts?.add(0, CustomLayoutObject.CustomLayoutData.Title(this))
                                }
                                /**
                                 * CreatedTime is inserted at index 0 after Title, which pushes
                                 * Title to index 1. For layout data a and b with both fields set,
                                 * the result is [CreatedTime, Title, a, b, Padding, Padding,
                                 * Padding].
                                 */
                                createdAt?.run {
                                        layouts?.add(0, CustomLayoutObject.CustomLayoutData.CreatedTime(this))
                                }
                                repeat(3) {
                                        layouts?.add(CustomLayoutObject.CustomLayoutData.Padding)
                                }
                                /**
                                 * A fresh list is built on every read, so changes made to a
                                 * returned list are not kept.
                                 */
                                return layouts
                        }
        }
}
