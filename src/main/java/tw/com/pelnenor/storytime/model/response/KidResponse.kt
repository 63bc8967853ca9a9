/*
 * Holds kid records from the data key, without the BaseResponse base that its siblings use.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tw.com.pelnenor.storytime.model.local.KidVO

class KidResponse : Serializable {
    @SerializedName("data")
    var data: List<KidVO>? = null
}
