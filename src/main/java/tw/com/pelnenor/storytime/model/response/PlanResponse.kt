/*
 * Holds a response's "data" array as a nullable PlanVO list, filled by Gson and serializable.
 */
package tw.com.pelnenor.storytime.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import tw.com.pelnenor.storytime.model.local.PlanVO

class PlanResponse: Serializable {
    @SerializedName("data")
    var data: List<PlanVO>?= null
}
