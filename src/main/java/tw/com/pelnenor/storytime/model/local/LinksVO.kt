package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LinksVO(

    @SerializedName("self") val self: String? = null,
    @SerializedName("related") val related: String? = null
) : Serializable {

    // Replaces only the self link; related is kept.
    fun updateSelf(self: String?): LinksVO {
        return copy(self = self)
    }
}
