package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

// Data payload of a push sent through the Minevel SDK
class MinevelCloudMessage : Serializable {
    @SerializedName("message") var message: Message? = null

    class Message : Serializable {
        @SerializedName("title") var title: String? = null
        @SerializedName("message") var message: String? = null
    }
}
