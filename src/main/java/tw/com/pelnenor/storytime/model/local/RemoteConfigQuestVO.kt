/*
 * Gson mapping of quest settings; because every property has an initializer, keys missing from the
 * JSON keep these defaults.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RemoteConfigQuestVO : Serializable
{
    @SerializedName("id") var id: Int? = null
    @SerializedName("isShow") var isShow:Boolean = false
    @SerializedName("subTitle") var subTitle:String? = null
    // The JSON keys before and success fill beforeTip and successTip.
    @SerializedName("before") var beforeTip:String? = null
    @SerializedName("success") var successTip:String? = null
    @SerializedName("content") var content:String? = null
    @SerializedName("locationList") var locationList:Array<String>? = null
}
