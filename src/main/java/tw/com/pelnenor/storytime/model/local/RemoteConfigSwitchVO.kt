/*
 * Single switch flag; if the key is missing, androidOpen stays null, which is distinct from false.
 */
package tw.com.pelnenor.storytime.model.local

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class RemoteConfigSwitchVO : Serializable {

    @SerializedName("android_open") var androidOpen:Boolean? = null
}
