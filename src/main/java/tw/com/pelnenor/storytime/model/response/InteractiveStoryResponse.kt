/*
 * Describes one interactive story step as an array of actions plus a next string, with every field
 * nullable, so missing keys leave nulls.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class InteractiveStoryResponse : BaseResponse() {

    @SerializedName("actions")
    var actions: Array<Actions>? = null

    @SerializedName("next")
    var next: String? = null

    /**
     * Maps the background and foreground keys to path properties; type stays raw text, with
     * nothing here checking its value.
     */
    class Actions : Serializable {

        @SerializedName("background")
        var backgroundPath: String? = null

        @SerializedName("characters")
        var characters: Array<String>? = null

        @SerializedName("foreground")
        var foregroundPath: String? = null

        @SerializedName("audio")
        var audio: String? = null

        @SerializedName("text")
        var text: String? = null

        @SerializedName("type")
        var type: String? = null
    }
}
