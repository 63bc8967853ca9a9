/*
 * Wraps a single value of any type so it can be serialized, with the Gson JSON key "value".
 */
package tw.com.pelnenor.storytime.model.type

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class LocalValue<T>(
    @SerializedName("value")
    val value: T
) : Serializable
