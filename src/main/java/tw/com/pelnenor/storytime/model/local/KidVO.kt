package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// A child profile of the account with the album tags picked for it
class KidVO : Serializable {
    @SerializedName("id") var id: Int? = null
    @SerializedName("name") var name: String? = null
    @SerializedName("gender") var gender: Int? = null
    @SerializedName("birth_year") var birthYear: Int? = null
    @SerializedName("birth_month") var birthMonth: Int? = null
    @SerializedName("album_tags") var albumTags: IntArray? = null
}
