/*
 * Page position for replies that use the underscore keys current_page and last_page.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName

data class ResponsePagination(
    @SerializedName("current_page")
    val curPage: Int? = null,

    @SerializedName("last_page")
    val lastPage: Int? = null
)
